/*
 * Implements AnalyticsTracker by turning each tracking call into a TrackingEvent whose first
 * argument is either 1 or 17. Most methods pass a lambda that calls SettingsDtoMapper.buildEvent
 * with an EventType, a category, an event name, a label and, for some, a code, and that lambda
 * returns the built object. Some methods then change that object inside apply, either adding a
 * purchase amount through PropertyUtils or handing it with the article to
 * ArticleEventCallbacks.dispatch. Others skip buildEvent and pass a ready event object, such as
 * ViewScoreEvent or ShareEvent, straight to TrackingEvent. The class keeps no fields, so calls are
 * independent and can come in any order.
 */
package app.analytics

import app.analytics.AnalyticsTracker.AuthFailureReason
import app.analytics.AnalyticsTracker.AuthResult
import app.analytics.AnalyticsTracker.LoginMode
import app.analytics.AnalyticsTracker.LogoutReason
import callbacks.ArticleEventCallbacks
import props.PropertyUtils
import com.evtetra.business.content.models.PurchaseOption
import app.settings.source.SettingsDtoMapper
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.subscription.PageUtils
import event.EventType
import tracking.TrackingEvent

/**
 * Default factory for building tracking payloads.
 */
class AnalyticsEventFactory : AnalyticsTracker {
    /**
     * Positional calls like this one pass type, category, event name and label in that order and
     * leave the code out. Because the payload is built inside the lambda, when and whether
     * buildEvent runs depends on TrackingEvent, not on this method.
     */
    override fun trackAppStart(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.Event, "Music Pages", "Music Page Visit", "Music Page Visit")
    }
    override fun trackSubscriptionOpen(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.View, "Service", "Settings", "Service Page")
    }
    override fun trackOnboardingStart(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.Event, "App Update", "App Update Success", "App Download Success")
    }
    override fun trackOnboardingEnd(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.Event, "Authentication Process", "Enter Phone Number", "Click to Enter Phone Number")
    }
    /**
     * couponCode fills the code slot unchanged, so a null coupon reaches buildEvent as null rather
     * than as some default text.
     */
    override fun trackCouponInput(couponCode: String?): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Error",
            eventName = "Error Page",
            label = "Error Page",
            code = couponCode
        )
    }
    override fun trackCouponApplied(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.Event, "Onboarding Page", "Click to Explore", "Click to Explore")
    }
    /**
     * The id is converted with a safe call, so a null id gives a null code and an id of 42 gives
     * the code "42".
     */
    override fun trackUserId(userId: Long?): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(EventType.Event, "Purchase", "Click Subs Cancellation", "Click Subs Cancellation", userId?.toString())
    }
    override fun trackAppBackground(): TrackingEvent = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "My Profile",
            eventName = "Click to Subscription Packages",
            label = "Click to Subscription Packages"
        )
    }
    /**
     * The when has no else branch, so it compiles only while every LoginMode value has a case. A
     * new mode needs its own text here. For example, ManualLogin yields the code "Manual Login".
     */
    override fun trackLoginStart(loginType: LoginMode) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Event Login",
            eventName = "Login Success",
            label = "Login Success",
            code = when (loginType) {
                LoginMode.ManualLogin -> "Manual Login"
                LoginMode.AutoLogin -> "Auto Login"
            }
        )
    }
    /**
     * Two separate when expressions fill two slots: the mode picks the label and the failure
     * reason picks the code. For example, AutoLogin with CancelledByUser gives the label "Auto
     * Login Failed" and the code "Cancelled". Both must stay exhaustive over their types for this
     * to compile.
     */
    override fun trackLoginResult(loginType: LoginMode, cause: AuthFailureReason) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Event Login",
            eventName = "Login Failed",
            label = when (loginType) {
                LoginMode.ManualLogin -> "Login Failed"
                LoginMode.AutoLogin -> "Auto Login Failed"
            },
            code = when (cause) {
                AuthFailureReason.GetUrl -> "Get Url"
                AuthFailureReason.LcmRefreshToken -> "LCM Refresh Token"
                AuthFailureReason.CancelledByUser -> "Cancelled"
                AuthFailureReason.PinVerificationFailed -> "Pin Verification Failed"
            }
        )
    }

    /**
     * Inside apply, this refers to the built event rather than the factory, so PropertyUtils adds
     * to that event, and apply returns the same event from the lambda.
     */
    override fun trackPurchaseStart(option: PurchaseOption?, couponCode: String?): TrackingEvent  = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Purchase",
            eventName = "Click Subscription Confirm",
            label = "Confirm",
            code = couponCode
        ).apply {
            // The amount property is added only when both option and its amount are non-null. An
            // amount of 100 becomes the text "100", while a null option leaves the event without a
            // Purchase Amount entry.
            option?.amount?.toString()?.let {
                PropertyUtils.putEventProperty(this, "Purchase Amount", it)
            }
        }
    }

    /**
     * The event object is constructed here before the TrackingEvent is made, unlike the methods that hand
     * over a lambda, so its constructor runs on every call to this method.
     */
    override fun trackPurchaseResult(type: AuthResult, article: ArticleModel?) = TrackingEvent(1, MobileInstallEvent(type, article))

    /**
     * This method and the next both pass 17, but this one hands over a ready
     * SubscriptionErrorEvent built from the promo code, while the next builds its payload with
     * buildEvent inside a lambda.
     */
    override fun trackPromoCode(promoCode: String?) = TrackingEvent(17, SubscriptionErrorEvent(promoCode))

    override fun trackPromoApplied(promoCode: String?) = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Purchase",
            eventName = "Subscription Error",
            label = "Purchase Subscription Failed",
            code = promoCode
        )
    }

    /**
     * query is a non-null String here, so the code slot is always filled with the caller's text.
     */
    override fun trackPurchaseError(query: String) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Search",
            eventName = "Click to Search Bar",
            label = "Input Search",
            code = query
        )
    }

    /**
     * The Boolean becomes "ON" or "OFF". trackNotificationToggle and trackMarketingOptIn below use
     * the same mapping.
     */
    override fun trackAutoplayToggle(enabled: Boolean) = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Service",
            eventName = "Send Technical Problems",
            label = "Send Technical Problems",
            code = if (enabled) "ON" else "OFF"
        )
    }

    /**
     * This is one of only two methods that use EventType.Ecommerce; the other is trackFaqSearch.
     */
    override fun trackRefresh() = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Ecommerce,
            category = "Voucher",
            eventName = "Voucher Redeem Success",
            label = "Voucher Redeem Success"
        )
    }

    /**
     * The caller's value fills both the event name and the label, so the two fields always match
     * while the category stays fixed.
     */
    override fun trackLanguageChange(value: String) = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Autoplay videos",
            eventName = value,
            label = value
        )
    }

    /**
     * Every field is a constant, so each call produces the same payload; the same holds for the
     * other methods that take no parameters.
     */
    override fun trackFaqOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "My Profile",
            eventName = "Click to Redeem my Code",
            label = "Redeem my Code"
        )
    }

    /**
     * Only query reaches the payload, as the code. With a null query the event carries no code
     * value.
     */
    override fun trackFaqSearch(source: String?, query: String?) = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Ecommerce,
            category = "Purchase",
            eventName = "Successfully Subscribed",
            label = "Purchase Subscription Success",
            code = query
        )
    }

    /**
     * The code repeats the event name, while the label names the page. trackTermsAccepted uses the
     * same category and label.
     */
    override fun trackHelpOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Service",
            eventName = "Privacy Policy",
            label = "Service Page",
            code = "Privacy Policy"
        )
    }

    /**
     * This shares its category and event name with trackVideoError. The two differ in label, and
     * here the code is fixed text where there it is the caller's language.
     */
    override fun trackContactOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Service Category",
            eventName = "Language Selector",
            label = "Settings",
            code = "Language Selection"
        )
    }

    override fun trackContactSent() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Search",
            eventName = "Search Result",
            label = "Search"
        )
    }

    override fun trackTermsOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "App Update",
            eventName = "App Update Error",
            label = "appUpdate_download_Error"
        )
    }

    /**
     * This is built like trackHelpOpen with the same category and label; only the event name and
     * the code differ, so those two fields are what tell the events apart.
     */
    override fun trackTermsAccepted() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Service",
            eventName = "Terms and Conditions",
            label = "Service Page",
            code = "Terms and Conditions"
        )
    }

    override fun trackPrivacyOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "External Subscription",
            eventName = "View to External Subscription",
            label = "External Subscription"
        )
    }

    override fun trackSearchOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Privacy Setting Page",
            eventName = "View Privacy Setting Page",
            label = "View Privacy Setting Page"
        )
    }

    /**
     * A null query gives a null code, while the other four fields stay fixed.
     */
    override fun trackSearchQuery(query: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Category",
            eventName = "Developer",
            label = "Licensor Detail",
            code = query
        )
    }

    /**
     * path is non-null, so the code slot is always filled with the path exactly as given.
     */
    override fun trackPageView(path: String) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "My Profile",
            eventName = "Click to help section",
            label = "Click to help section",
            code = path
        )
    }

    /**
     * This shares its category, event name and code source with trackPurchaseError. Only the label
     * tells the two events apart, so the labels must stay different.
     */
    override fun trackPageLeave(query: String) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Search",
            eventName = "Click to Search Bar",
            label = "Click to Search Bar with No Matches State",
            code = query
        )
    }

    override fun trackVideoStart() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Main Page",
            eventName = "Click to My Account",
            label = "Click to My Account"
        )
    }

    override fun trackVideoError(eventLanguage: String) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Service Category",
            eventName = "Language Selector",
            label = "Set Language",
            code = eventLanguage
        )
    }

    override fun trackCloseSession() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Onboarding Page",
            eventName = "Click to Next",
            label = "Click to Next"
        )
    }

    override fun trackBackPressed() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Onboarding Page",
            eventName = "Click to Skip",
            label = "Click to Skip"
        )
    }

    /**
     * Calling toString on a nullable String gives "null" for a null value, so a null bannerId or
     * category shows up as the text "null". A null label is passed on as null. The parameter named
     * category fills the event name, not the category.
     */
    override fun trackBannerClick(bannerId: String?, category: String?, label: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = bannerId.toString(),
            eventName = category.toString(),
            label = label
        )
    }

    override fun trackNotificationOpen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "App Start",
            eventName = "First Launch of App",
            label = "First App Launch"
        )
    }

    /**
     * String templates print null as "null". A screen of "Settings" gives category "Settings Page"
     * and event name "View to Settings", while a null screen gives "null Page".
     */
    override fun trackErrorShown(screen: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "$screen Page",
            eventName = "View to $screen",
            label = "View to $screen"
        )
    }

    override fun trackRetry() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Search",
            eventName = "Click to Glass Icon",
            label = "Click to Glass Icon"
        )
    }

    /**
     * This uses the same ON/OFF mapping as trackAutoplayToggle and also passes 17.
     */
    override fun trackNotificationToggle(enabled: Boolean) = TrackingEvent(17) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Service",
            eventName = "Click Clear Search History",
            label = "Click Clear Search History",
            code = if (enabled) "ON" else "OFF"
        )
    }

    /**
     * Unlike the other two toggles, which pass 17, this one passes 1. An optedIn value of true
     * gives the code "ON".
     */
    override fun trackMarketingOptIn(optedIn: Boolean) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Home Page",
            eventName = "Dark Mode",
            label = "Click to Dark Mode",
            code = if (optedIn) "ON" else "OFF"
        )
    }

    override fun trackPermissionPrompt() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Onboarding Page",
            eventName = "Click to Sign In",
            label = "Click to Sign In"
        )
    }

    override fun trackPushReceived() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Authentication Process",
            eventName = "Create OTP",
            label = "Click to Create OTP"
        )
    }

    override fun trackPushDismissed() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Started Page Content",
            eventName = "Click to Promotion Banners",
            label = "Click to Promotion Banners"
        )
    }

    /**
     * The code repeats the event name as fixed text instead of coming from a parameter.
     */
    override fun trackDeepLink() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Purchase",
            eventName = "Click Subscription Cancel",
            label = "Cancel",
            code = "Click Subscription Cancel"
        )
    }

    /**
     * The body is the same as trackSubscriptionChange below. For both, a screen of "Profile" gives
     * category "Profile Page" and names "Click to Profile". Editing one does not change the other.
     */
    override fun trackDeepLinkTarget(screen: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "$screen Page",
            eventName = "Click to $screen",
            label = "Click to $screen"
        )
    }
    override fun trackSubscriptionChange(screen: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "$screen Page",
            eventName = "Click to $screen",
            label = "Click to $screen"
        )
    }

    /**
     * The when must cover every LogoutReason, so a new reason needs a branch before this compiles.
     * For example, SessionExpired maps to "Session Expired".
     */
    override fun trackLogoutReason(cause: LogoutReason) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Event Login",
            eventName = "Click to Log Out",
            label = "Click to Log Out",
            code = when (cause) {
                LogoutReason.SessionExpired -> "Session Expired"
                LogoutReason.CannotRefreshToken -> "Cannot Refresh Token"
                LogoutReason.ByUser -> "By User"
            }
        )
    }

    override fun trackLogout() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Main Page",
            eventName = "View to OnBoarding Page",
            label = "View to OnBoarding Page"
        )
    }

    override fun trackHomeScreen() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Service",
            eventName = "Help",
            label = "Service Page"
        )
    }

    /**
     * List.toString prints the elements in brackets: ids 3 and 5 give the label "[3, 5]", an empty
     * list gives "[]" and a null list gives "null".
     */
    override fun trackCategoriesViewed(categoryIds: List<Long>?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Subscription Card",
            eventName = "Subscription Cards",
            label = categoryIds.toString()
        )
    }

    override fun trackTabSelect(tab: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Category",
            eventName = "Category",
            label = "Category Detail",
            code = tab
        )
    }

    override fun trackTabRefresh() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Privacy Setting Page",
            eventName = "Click to Accept All",
            label = "Click to Accept All"
        )
    }

    /**
     * filter goes through toString, so a null filter becomes "null" in the category, while a null
     * value leaves the code null.
     */
    override fun trackFilterApplied(filter: String?, value: String?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = filter.toString(),
            eventName = "Click to Discover",
            label = "Games Categories",
            code = value
        )
    }

    /**
     * After the event is built, apply hands the article and that event to
     * ArticleEventCallbacks.dispatch and then returns the event. The article may be null and is
     * passed on as is. Most article methods below repeat this step.
     */
    override fun trackArticleResume(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Music Pages",
            eventName = "Click to Play",
            label = "Click to Play"
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * This differs from trackArticleResume only in its event name and label; the dispatch step is
     * the same.
     */
    override fun trackNormeRo(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Music Pages",
            eventName = "Click to Play ALL",
            label = "Click to Play ALL"
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * ViewScoreEvent wraps only the article. No buildEvent call and no dispatch happen in this
     * method.
     */
    override fun trackArticleLoad(article: ArticleModel?) = TrackingEvent(1, ViewScoreEvent(article))

    /**
     * No code is passed, so anything specific to the article reaches the event only through
     * dispatch.
     */
    override fun trackArticleClose(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Article Detail",
            eventName = "Open video in full screen",
            label = "Open video in full screen",
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * RemoveFromFavEvent gets cta, title and article in the same order as the method's parameters.
     */
    override fun trackArticleCta(cta: String?, title: String?, article: ArticleModel?) = TrackingEvent(1, RemoveFromFavEvent(cta, title, article))

    /**
     * The method takes action before title, but GenericArticleEvent receives title first. Keep
     * this mapping if either signature changes.
     */
    override fun trackArticleAction(action: String?, title: String?, target: String?, article: ArticleModel?) = TrackingEvent(1, GenericArticleEvent(title, action, target, article))

    /**
     * The apply block is written on one line but works like the longer ones: the event goes to
     * dispatch and is then returned.
     */
    override fun trackArticleSave(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Article Detail",
            eventName = "Article Detail Preview Screenshot",
            label = "Article Detail",
            code = "Article Detail"
        ).apply { ArticleEventCallbacks.dispatch(article, this) }
    }

    /**
     * contentType is normalized only when both the article and its contentType are non-null;
     * otherwise the code is null. dispatch still runs with the article, even when it is null.
     */
    override fun trackArticleFavourite(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Arcade Page",
            eventName = "Click to Participate Now",
            label = "Click to Participate Now",
            code = article?.contentType?.let { PageUtils.normalize(it) }
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * The article is non-null here, so only contentType needs a safe call before
     * PageUtils.normalize.
     */
    override fun trackArticleRate(article: ArticleModel) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Article Detail",
            eventName = "Article Detail",
            label = "Article Detail",
            code = article.contentType?.let { PageUtils.normalize(it) }
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * The code comes from contentType the same way as in trackArticleFavourite, so a null article
     * or null contentType leaves the code null.
     */
    override fun trackArticleDownload(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.View,
            category = "Arcade Details Page",
            eventName = "Arcade Details Page",
            label = "Arcade Details Page",
            code = article?.contentType?.let { PageUtils.normalize(it) }
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * The label is the article's title, or null when there is no article.
     */
    override fun trackArticleComment(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Game Details",
            eventName = "Click to Downloadable Game",
            label = article?.title
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * action fills the category through toString, so a null action becomes "null". title and
     * target pass through as the label and the code, and either may be null.
     */
    override fun trackArticleShare(action: String?, title: String?, target: String?, article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = action.toString(),
            eventName = "Click to Watch Trailer",
            label = title,
            code = target
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * This and trackArticleDetails differ only in the event name: "Click on Show Less" here and
     * "Click on Show More" there.
     */
    override fun trackArticleRead(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Game Details",
            eventName = "Click on Show Less",
            label = article?.title
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }

    /**
     * The label falls back to null when no article is given, and dispatch still receives the
     * possibly null article.
     */
    override fun trackArticleDetails(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type= EventType.Event,
            category = "Game Details",
            eventName = "Click on Show More",
            label = article?.title
        ).apply { ArticleEventCallbacks.dispatch(article, this)}
    }

    /**
     * Both rating and article are non-null here, and RatingSubmitEvent receives them in that
     * order.
     */
    override fun trackGenreClick(rating: String, article: ArticleModel) = TrackingEvent(1, RatingSubmitEvent(rating, article))

    /**
     * FavoriteClickEvent takes the arguments in the method's own order, and no buildEvent call is
     * involved.
     */
    override fun trackArticleTap(title: String?, position: String?, article: ArticleModel?) = TrackingEvent(1, FavoriteClickEvent(title, position, article))

    /**
     * `this` here is the factory itself, not a built event, because the call is not inside an
     * `apply` block; NormeRoClickEvent receives the tracker alongside the article and
     * response.
     */
    override fun trackArticleQuiz(action: String?, response: String?, article: ArticleModel?) = TrackingEvent(1, NormeRoClickEvent(action, this, article, response))

    /**
     * ShareEvent receives query and article; a null query is passed on unchanged.
     */
    override fun trackArticleSearchResult(query: String?, article: ArticleModel?) = TrackingEvent(1, ShareEvent(query, article))

    /**
     * score is a plain Int, so it reaches CompetitionBackEvent without any null case.
     */
    override fun trackCompetitionBack(score: Int, article: ArticleModel?) = TrackingEvent(1, CompetitionBackEvent(score, article))

    override fun trackHomePageView() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Home Page",
            eventName = "View to Home Page",
            label = "View to Home Page"
        )
    }

    /**
     * This uses the same category as the login events above, but with a fixed label and no code.
     */
    override fun trackCreateAccountClick() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Event Login",
            eventName = "Click to Sign In",
            label = "Create an Account"
        )
    }

    /**
     * All fields are constants; it shares its category with trackOnboardingEnd and
     * trackPushReceived and differs from them in name and label.
     */
    override fun trackVerifyOtp() = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Authentication Process",
            eventName = "Verify OTP",
            label = "Click to Verify OTP"
        )
    }

    /**
     * This follows the article pattern of trackArticleResume: fixed fields first, then dispatch
     * with the possibly null article.
     */
    override fun trackMusicTrackDownload(article: ArticleModel?) = TrackingEvent(1) {
        SettingsDtoMapper.buildEvent(
            type = EventType.Event,
            category = "Music Track Details Page",
            eventName = "Click to Download",
            label = "Click to Download"
        ).apply {
            ArticleEventCallbacks.dispatch(article, this)
        }
    }
}
