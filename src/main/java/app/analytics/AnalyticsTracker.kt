/*
 * Declares one builder per tracked interaction, each returning a TrackingEvent instead of sending
 * it; callers deliver the result through AppUtils.trackEvent or the companion's track and send.
 * The later default methods give the names screens use, each forwarding to one abstract builder,
 * sometimes reordering, renaming or dropping arguments, so an implementer supplies only the
 * abstract ones. The companion gives either a new AnalyticsEventFactory or the shared tracker from
 * AppServices, and the nested enums type the login, purchase and logout arguments.
 */
package app.analytics

import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.ArticleModel
import tracking.TrackingEvent

/**
 * Contract for building typed analytics events.
 */
interface AnalyticsTracker {
    /**
     * Abstract builders only build; the nullable article and string arguments leave the null case
     * to the implementation.
     */
    fun trackArticleLoad(article: ArticleModel?): TrackingEvent

    fun trackArticleClose(article: ArticleModel?): TrackingEvent

    fun trackHomeScreen(): TrackingEvent

    fun trackSearchOpen(): TrackingEvent

    fun trackSearchQuery(query: String?): TrackingEvent

    fun trackHomePageView(): TrackingEvent

    fun trackPurchaseStart(option: PurchaseOption?, couponCode: String?): TrackingEvent

    fun trackPurchaseError(query: String): TrackingEvent

    fun trackCreateAccountClick(): TrackingEvent

    fun trackVerifyOtp(): TrackingEvent

    fun trackArticleAction(action: String?, title: String?, target: String?, article: ArticleModel?): TrackingEvent

    fun trackCategoriesViewed(categoryIds: List<Long>?): TrackingEvent

    fun trackNormeRo(article: ArticleModel?): TrackingEvent

    fun trackLogout(): TrackingEvent

    fun trackArticleShare(pageLabel: String?, articleTitle: String?, trackId: String?, article: ArticleModel?): TrackingEvent

    fun trackFilterApplied(filter: String?, value: String?): TrackingEvent

    fun trackBackPressed(): TrackingEvent

    fun trackCompetitionBack(score: Int, article: ArticleModel?): TrackingEvent

    fun trackOnboardingStart(): TrackingEvent

    fun trackOnboardingEnd(): TrackingEvent

    fun trackNotificationToggle(enabled: Boolean): TrackingEvent

    fun trackPermissionPrompt(): TrackingEvent

    fun trackArticleTap(title: String?, position: String?, article: ArticleModel?): TrackingEvent

    fun trackRefresh(): TrackingEvent

    fun trackArticleFavourite(article: ArticleModel?): TrackingEvent

    fun trackBannerClick(bannerId: String?, category: String?, label: String?): TrackingEvent

    fun trackGenreClick(rating: String, article: ArticleModel): TrackingEvent

    fun trackLanguageChange(value: String): TrackingEvent

    fun trackLoginResult(loginType: LoginMode, cause: AuthFailureReason): TrackingEvent

    fun trackAutoplayToggle(enabled: Boolean): TrackingEvent

    fun trackArticleDetails(article: ArticleModel?): TrackingEvent

    fun trackCloseSession(): TrackingEvent

    fun trackAppStart(): TrackingEvent

    fun trackLoginStart(loginType: LoginMode): TrackingEvent

    fun trackLogoutReason(cause: LogoutReason): TrackingEvent

    fun trackArticleResume(article: ArticleModel?): TrackingEvent

    fun trackAppBackground(): TrackingEvent

    fun trackArticleDownload(article: ArticleModel?): TrackingEvent

    fun trackArticleSearchResult(query: String?, article: ArticleModel?): TrackingEvent

    fun trackSubscriptionOpen(): TrackingEvent

    fun trackMusicTrackDownload(article: ArticleModel?): TrackingEvent

    fun trackSubscriptionChange(screen: String?): TrackingEvent

    fun trackNotificationOpen(): TrackingEvent

    fun trackArticleRead(article: ArticleModel?): TrackingEvent

    fun trackDeepLink(): TrackingEvent

    fun trackDeepLinkTarget(screen: String?): TrackingEvent

    fun trackPushReceived(): TrackingEvent

    fun trackPushDismissed(): TrackingEvent

    fun trackArticleComment(article: ArticleModel?): TrackingEvent

    fun trackArticleRate(article: ArticleModel): TrackingEvent

    fun trackArticleCta(cta: String?, title: String?, article: ArticleModel?): TrackingEvent

    fun trackErrorShown(screen: String?): TrackingEvent

    fun trackArticleSave(article: ArticleModel?): TrackingEvent

    fun trackRetry(): TrackingEvent

    fun trackFaqOpen(): TrackingEvent

    fun trackFaqSearch(source: String?, query: String?): TrackingEvent

    fun trackPageView(path: String): TrackingEvent

    fun trackPageLeave(query: String): TrackingEvent

    fun trackTabSelect(tab: String?): TrackingEvent

    fun trackTabRefresh(): TrackingEvent

    fun trackHelpOpen(): TrackingEvent

    fun trackArticleQuiz(action: String?, response: String?, article: ArticleModel?): TrackingEvent

    fun trackContactOpen(): TrackingEvent

    fun trackContactSent(): TrackingEvent

    fun trackTermsOpen(): TrackingEvent

    fun trackTermsAccepted(): TrackingEvent

    fun trackPrivacyOpen(): TrackingEvent

    fun trackPurchaseResult(type: AuthResult, article: ArticleModel?): TrackingEvent

    fun trackUserId(userId: Long?): TrackingEvent

    fun trackMarketingOptIn(optedIn: Boolean): TrackingEvent

    fun trackPromoCode(promoCode: String?): TrackingEvent

    fun trackPromoApplied(promoCode: String?): TrackingEvent

    fun trackCouponInput(couponCode: String?): TrackingEvent

    fun trackCouponApplied(): TrackingEvent

    fun trackVideoStart(): TrackingEvent

    fun trackVideoError(eventLanguage: String): TrackingEvent

    // The names the screens call the events by.

    fun trackProfileOpen(): TrackingEvent = trackCreateAccountClick()

    /** Verifying the login code ("Verify OTP"). */
    fun getOriginalFlow(): TrackingEvent = trackVerifyOtp()

    /** Asking for a new login code ("Create OTP"). */
    fun getResendFlow(): TrackingEvent = trackPushReceived()

    /**
     * Forwards the mode unchanged to trackLoginStart, so this event is whatever trackLoginStart
     * builds for that mode.
     */
    fun loginSucceeded(mode: LoginMode): TrackingEvent = trackLoginStart(mode)

    /**
     * Passes mode and reason unchanged to trackLoginResult, the one builder here that takes an
     * AuthFailureReason.
     */
    fun loginFailed(mode: LoginMode, reason: AuthFailureReason): TrackingEvent = trackLoginResult(mode, reason)

    /**
     * Shares trackSearchOpen, so changing that builder also changes what the consent dialog
     * reports.
     */
    fun consentDialogShown(): TrackingEvent = trackSearchOpen()

    /**
     * The onboarding names each forward to a builder named for another action: shown to
     * trackLogout, next to trackCloseSession, skipped to trackBackPressed, completed to
     * trackCouponApplied, dismissed to trackPermissionPrompt. Editing those builders changes
     * onboarding events too.
     */
    fun onboardingShown(): TrackingEvent = trackLogout()

    fun onboardingNextClicked(): TrackingEvent = trackCloseSession()

    fun onboardingSkipped(): TrackingEvent = trackBackPressed()

    fun onboardingCompleted(): TrackingEvent = trackCouponApplied()

    fun onboardingDismissed(): TrackingEvent = trackPermissionPrompt()

    /**
     * Shares one event with trackOnboardingStart.
     */
    fun updateInstallStarted(): TrackingEvent = trackOnboardingStart()

    fun errorEvent(): TrackingEvent = trackTermsOpen()

    /**
     * termsClicked and termsConditionsEvent both reach trackTermsAccepted, so the two names give
     * the same event.
     */
    fun termsClicked(): TrackingEvent = trackTermsAccepted()

    fun termsConditionsEvent(): TrackingEvent = trackTermsAccepted()

    /**
     * Shares one event with trackHelpOpen.
     */
    fun privacyClicked(): TrackingEvent = trackHelpOpen()

    /**
     * The tab string becomes the screen argument of trackSubscriptionChange; null passes through.
     */
    fun tabSelected(tab: String?): TrackingEvent = trackSubscriptionChange(tab)

    /**
     * The genre string is sent as the tab of trackTabSelect.
     */
    fun clickEvent(genre: String?): TrackingEvent = trackTabSelect(genre)

    /**
     * The failed query is passed as trackPageLeave's query.
     */
    fun noSearchResults(query: String): TrackingEvent = trackPageLeave(query)

    /**
     * screenName fills the query slot of trackArticleSearchResult; the article passes through.
     */
    fun articleShared(screenName: String?, article: ArticleModel?): TrackingEvent = trackArticleSearchResult(screenName, article)

    fun downloadEvent(article: ArticleModel?): TrackingEvent = trackArticleComment(article)

    /**
     * Order is kept: page to pageLabel, title to articleTitle, state to trackId, article
     * unchanged. buildEvent forwards the same way, so both names give equal events for equal
     * arguments.
     */
    fun videoStateChanged(page: String?, title: String?, state: String?, article: ArticleModel?): TrackingEvent =
        trackArticleShare(page, title, state, article)

    /**
     * Shares trackArticleDownload with the article passed through.
     */
    fun competitionDetailsOpened(article: ArticleModel?): TrackingEvent = trackArticleDownload(article)

    /**
     * competitionResultShown and trackArticleClick both forward the article to trackArticleLoad.
     */
    fun competitionResultShown(article: ArticleModel?): TrackingEvent = trackArticleLoad(article)

    /**
     * Score and article reach trackCompetitionBack unchanged.
     */
    fun competitionResultDiscarded(score: Int, article: ArticleModel?): TrackingEvent = trackCompetitionBack(score, article)

    /**
     * The name becomes the source and the price the query, e.g. ("Gold", "4.99") calls
     * trackFaqSearch("Gold", "4.99").
     */
    fun purchaseSucceeded(name: String?, price: String?): TrackingEvent = trackFaqSearch(name, price)

    /**
     * The error code is sent in the promoCode slot.
     */
    fun purchaseFailed(errorCode: String?): TrackingEvent = trackPromoCode(errorCode)

    /**
     * Shares one event with trackRefresh.
     */
    fun redeemSucceeded(): TrackingEvent = trackRefresh()

    /**
     * The error code is sent in the couponCode slot.
     */
    fun redeemFailed(errorCode: String?): TrackingEvent = trackCouponInput(errorCode)

    fun downloadStarted(article: ArticleModel?): TrackingEvent = trackMusicTrackDownload(article)

    /**
     * articleOpenedEvent, the one-argument articleEvent, articleClick and albumClicked all call
     * this method. Overriding it therefore changes all of them, while they end in
     * trackArticleResume by default.
     */
    fun articleOpened(article: ArticleModel?): TrackingEvent = trackArticleResume(article)

    /** An artist's or playlist's page opened from its card. */
    fun articleOpenedEvent(article: ArticleModel?): TrackingEvent = articleOpened(article)

    fun articleEvent(article: ArticleModel?): TrackingEvent = articleOpened(article)

    /** A game's action button clicked on [screenName] ("Click to Play" on Game Details). */
    fun articleEvent(screenName: String?, title: String?, article: ArticleModel?): TrackingEvent =
        trackArticleQuiz(screenName, title, article)

    /** An audiobook's card tapped. */
    fun articleClick(article: ArticleModel?): TrackingEvent = articleOpened(article)

    /**
     * purchaseConfirmed goes through here, so an override changes both. The code is passed to
     * trackPurchaseStart unchanged, null included.
     */
    fun buildPurchaseEvent(option: PurchaseOption?, couponCode: String?): TrackingEvent = trackPurchaseStart(option, couponCode)

    /** A purchase confirmed in the main screen's dialogs, with the promo code entered. */
    fun purchaseConfirmed(option: PurchaseOption?, promoCode: String?): TrackingEvent = buildPurchaseEvent(option, promoCode)

    /** The subscription plan dialog opened. */
    fun planDialogOpened(): TrackingEvent = trackSubscriptionOpen()

    /**
     * pageCategory becomes the filter and genre the value of trackFilterApplied.
     */
    fun track(pageCategory: String?, genre: String?): TrackingEvent = trackFilterApplied(pageCategory, genre)

    /**
     * The darkMode flag is sent as the optedIn argument of trackMarketingOptIn.
     */
    fun withEnabled(darkMode: Boolean): TrackingEvent = trackMarketingOptIn(darkMode)

    /**
     * Shares one event with trackTabRefresh.
     */
    fun defaultContract(): TrackingEvent = trackTabRefresh()

    fun buildEvent(page: String?, title: String?, state: String?, article: ArticleModel?): TrackingEvent =
        trackArticleShare(page, title, state, article)

    /**
     * type?.value takes the article-title slot, so a null type sends null there; message fills the
     * article slot.
     */
    fun playbackEvent(sectionName: String?, type: ContentType?, mediaState: String?, message: ArticleModel?): TrackingEvent =
        trackArticleShare(sectionName, type?.value, mediaState, message)

    /** The "Click to Promotion Banners" event that the dynamic banners' buttons send. */
    fun getAppInstance(): TrackingEvent = trackPushDismissed()

    /** The developer ("Licensor Detail") event of a game's details. */
    fun createEvent(developerName: String?): TrackingEvent = trackSearchQuery(developerName)

    /** Back on the home screen: after the splash, or once a purchase or plan dialog is closed. */
    fun createEvent(): TrackingEvent = trackHomeScreen()

    /** A search result opened: the event an opened result sends. */
    fun trackArticleClick(article: ArticleModel?): TrackingEvent = trackArticleLoad(article)

    /** An album card tapped: the event an opened music article sends. */
    fun albumClicked(article: ArticleModel?): TrackingEvent = articleOpened(article)

    /** The profile's "Redeem my Code" clicked. */
    fun redeemVoucherEvent(): TrackingEvent = trackFaqOpen()

    /** The search results shown for a submitted query ("Search Result"). */
    fun trackSearchResults(): TrackingEvent = trackContactSent()

    /** A recent game removed from the arcade's list: [platform] names the action. */
    fun trackRemoveRecentGame(platform: String?, articleTitle: String?, model: ArticleModel?): TrackingEvent =
        trackArticleAction(articleTitle, platform, null, model)

    /**
     * AnalyticsTracker() builds a new AnalyticsEventFactory on each call. This is separate from
     * the shared instance that events and getStore return from AppServices.tracker through
     * AppUtils.
     */
    companion object {
        /** The app's event factory, as MainApplication builds it. */
        operator fun invoke(): AnalyticsTracker = AnalyticsEventFactory()

        // track and send behave alike: both call AppUtils.trackEvent, which ignores a null event
        // and does nothing when no dispatcher is current.
        fun track(event: TrackingEvent?) = AppUtils.trackEvent(event)

        fun events(): AnalyticsTracker = AppUtils.publicationsProvider()

        fun send(event: TrackingEvent?) = AppUtils.trackEvent(event)

        fun getStore(): AnalyticsTracker = AppUtils.publicationsProvider()
    }

    /**
     * Argument type of trackLoginStart, trackLoginResult and their login aliases.
     */
    enum class LoginMode {
        ManualLogin,
        AutoLogin,
    }

    /**
     * Argument type of trackPurchaseResult.
     */
    enum class AuthResult {
        Success,
        Failed,
        Cancel,
    }

    /**
     * Argument type of trackLoginResult and loginFailed.
     */
    enum class AuthFailureReason {
        LcmRefreshToken,
        GetUrl,
        CancelledByUser,
        PinVerificationFailed,
    }

    /**
     * Argument type of trackLogoutReason.
     */
    enum class LogoutReason {
        SessionExpired,
        CannotRefreshToken,
        ByUser,
    }
}
