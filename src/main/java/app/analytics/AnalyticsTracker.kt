package app.analytics

import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.ArticleModel
import tracking.TrackingEvent

/**
 * Contract for building typed analytics events.
 */
interface AnalyticsTracker {
    fun trackArticleLoad(content: ArticleModel): TrackingEvent

    fun trackArticleClose(content: ArticleModel): TrackingEvent

    fun trackHomeScreen(): TrackingEvent

    fun trackSearchOpen(): TrackingEvent

    fun trackSearchQuery(query: String): TrackingEvent

    fun trackLoginScreen(): TrackingEvent

    fun trackPurchaseStart(content: PurchaseOption, source: String): TrackingEvent

    fun trackPurchaseError(message: String): TrackingEvent

    fun trackProfileOpen(): TrackingEvent

    fun trackSettingsOpen(): TrackingEvent

    fun trackArticleAction(
        label: String,
        action: String,
        category: String,
        content: ArticleModel,
    ): TrackingEvent

    fun trackCategoriesViewed(categories: List<Long>): TrackingEvent

    fun trackNormeRo(content: ArticleModel): TrackingEvent

    fun trackLogout(): TrackingEvent

    fun trackArticleShare(channel: String, label: String, category: String, content: ArticleModel): TrackingEvent

    fun trackFilterApplied(type: String, value: String): TrackingEvent

    fun trackBackPressed(): TrackingEvent

    fun trackArticleScroll(depth: Int, content: ArticleModel): TrackingEvent

    fun trackOnboardingStart(): TrackingEvent

    fun trackOnboardingEnd(): TrackingEvent

    fun trackNotificationToggle(enabled: Boolean): TrackingEvent

    fun trackPermissionPrompt(): TrackingEvent

    fun trackArticleTap(section: String, elementId: String, content: ArticleModel): TrackingEvent

    fun trackRefresh(): TrackingEvent

    fun trackArticleFavourite(content: ArticleModel): TrackingEvent

    fun trackBannerClick(slotId: String, targetId: String, screenName: String): TrackingEvent

    fun trackGenreClick(genreName: String, content: ArticleModel): TrackingEvent

    fun trackLanguageChange(language: String): TrackingEvent

    fun trackLoginResult(mode: LoginMode, reason: AuthFailureReason?): TrackingEvent

    fun trackAutoplayToggle(enabled: Boolean): TrackingEvent

    fun trackArticleDetails(content: ArticleModel): TrackingEvent

    fun trackCloseSession(): TrackingEvent

    fun trackAppStart(): TrackingEvent

    fun trackLoginStart(mode: LoginMode): TrackingEvent

    fun trackLogoutReason(reason: LogoutReason): TrackingEvent

    fun trackArticleResume(content: ArticleModel): TrackingEvent

    fun trackAppBackground(): TrackingEvent

    fun trackArticleDownload(content: ArticleModel): TrackingEvent

    fun trackArticleSearchResult(label: String, category: String, content: ArticleModel): TrackingEvent

    fun trackSubscriptionOpen(): TrackingEvent

    fun trackArticlePreview(content: ArticleModel): TrackingEvent

    fun trackSubscriptionChange(type: String): TrackingEvent

    fun trackNotificationOpen(): TrackingEvent

    fun trackArticleRead(content: ArticleModel,): TrackingEvent

    fun trackDeepLink(): TrackingEvent

    fun trackDeepLinkTarget(target: String): TrackingEvent

    fun trackPushReceived(): TrackingEvent

    fun trackPushDismissed(): TrackingEvent

    fun trackArticleComment(content: ArticleModel): TrackingEvent

    fun trackArticleRate(content: ArticleModel): TrackingEvent

    fun trackArticleCta(targetId: String, type: String, content: ArticleModel): TrackingEvent

    fun trackErrorShown(message: String): TrackingEvent

    fun trackArticleSave(content: ArticleModel): TrackingEvent

    fun trackRetry(): TrackingEvent

    fun trackFaqOpen(): TrackingEvent

    fun trackFaqSearch(query: String, slot: String): TrackingEvent

    fun trackPageView(context: String): TrackingEvent

    fun trackPageLeave(context: String): TrackingEvent

    fun trackTabSelect(tab: String): TrackingEvent

    fun trackTabRefresh(): TrackingEvent

    fun trackHelpOpen(): TrackingEvent

    fun trackHelpAction(action: String, content: ArticleModel): TrackingEvent

    fun trackContactOpen(): TrackingEvent

    fun trackContactSent(): TrackingEvent

    fun trackTermsOpen(): TrackingEvent

    fun trackTermsAccepted(): TrackingEvent

    fun trackPrivacyOpen(): TrackingEvent

    fun trackPurchaseResult(result: AuthResult, source: ArticleModel): TrackingEvent

    fun trackUserId(userId: Long?): TrackingEvent

    fun trackMarketingOptIn(optedIn: Boolean): TrackingEvent

    fun trackPromoCode(code: String): TrackingEvent

    fun trackPromoApplied(code: String): TrackingEvent

    fun trackCouponInput(code: String): TrackingEvent

    fun trackCouponApplied(): TrackingEvent

    fun trackVideoStart(): TrackingEvent

    fun trackVideoError(message: String): TrackingEvent

    enum class LoginMode {
        ManualLogin,
        AutoLogin,
    }

    enum class AuthResult {
        Success,
        Failed,
        Cancel,
    }

    enum class AuthFailureReason {
        LcmRefreshToken,
        GetUrl,
        CancelledByUser,
        PinVerificationFailed,
    }

    enum class LogoutReason {
        SessionExpired,
        CannotRefreshToken,
        ByUser,
    }
}
