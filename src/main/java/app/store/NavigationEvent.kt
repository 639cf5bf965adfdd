/*
 * Defines a closed set of events, each either a parameterless singleton or a value carrying the
 * data a receiver needs to open a dialog, screen, web view or download, or to report a result.
 * Because the class is sealed, a `when` over it can be exhaustive, so adding a subtype makes every
 * such `when` without an else branch handle it. Data-class subtypes compare by their constructor
 * fields, while singletons and Idle compare by identity.
 */
package app.store

import androidx.compose.runtime.Stable
import app.account2.PurchaseResult
import app.auth.models.DynamicOptions
import app.device.Device
import co.DeviceSettings
import app.wallet.local.UserObroTroItem
import com.evtetra.business.content.models.CollectionArticle
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.MediaArticleStreaming
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.Options
import store.NewsletterStatus

@Stable
sealed class NavigationEvent {
    /**
     * Each singleton has exactly one instance, so `==` and `is` checks agree, and re-sending one
     * yields an event equal to the previous one.
     */
    object Reload : NavigationEvent()
    object Cancel : NavigationEvent()
    object Dismiss : NavigationEvent()
    object Refresh : NavigationEvent()
    object Back : NavigationEvent()
    object Exit : NavigationEvent()
    object CloseDialog : NavigationEvent()
    object NavigateBack : NavigationEvent()
    object ShowLoading : NavigationEvent()
    /**
     * Unlike its neighbours, Idle is a class, so each `Idle()` is a new instance and two of them
     * are never equal; a receiver that drops repeats of an equal value still sees every Idle.
     */
    class Idle : NavigationEvent()

    /**
     * success defaults to true, so `CloseAuthDialog()` reports success, and a sender must pass
     * false explicitly to report otherwise.
     */
    data class CloseAuthDialog(val success: Boolean = true) : NavigationEvent()

    /**
     * Both ids are nullable, so a receiver must handle either one being absent.
     */
    data class InstallGame(val articleId: String?, val downloadId: Long?) : NavigationEvent()
    data class NavigateToGenericStructure(val data: String) : NavigationEvent()
    data class NavigateToGameDetails(val gameId: String) : NavigationEvent()
    data class OpenChromeCustomTab(val articleUrl: String) : NavigationEvent()
    data class OpenExternalPayment(val paymentOptions: List<PurchaseOption>) : NavigationEvent()
    data class OpenPaymentDialog(val paymentOptions: List<PurchaseOption>, val consumeOptions: List<ConsumeOption>, val articleId: String, val subscriptionTypeFlow: SubscriptionTypeFlow) : NavigationEvent()
    data class OpenSubscriptionConfirmDialog(val subscriptionId: Long) : NavigationEvent()
    data class OpenSubscriptionWebView(val url: String) : NavigationEvent()
    data class OpenPurchaseDialog(val paymentOptions: List<DynamicOptions>, val articleId: String) : NavigationEvent()
    data class OpenPaymentOptionsDialog(val options: List<Options>, val purchaseOption: PurchaseOption, val termsAndConditions: String) : NavigationEvent()
    data class OpenPaymentOptionFieldDialog(val fields: List<MssNextApiFields>, val option: Options) : NavigationEvent()
    data class OpenVerifyPurchaseOtpDialog(val oneTimePurchase: OneTimePurchase) : NavigationEvent()
    /**
     * Carries an untyped HashMap, so receivers read values by key and cast them; equality compares
     * the map contents.
     */
    data class OpenNetworkErrorScreen(val data: HashMap<String, Any?>) : NavigationEvent()
    data class OpenStatusSubscriptionDialog(
        val status: PurchaseResult, val errorTxt: String?
    ) : NavigationEvent()

    data class HandleSubscriptionFlow(val subscribeStatus: PurchaseResult) : NavigationEvent()
    /**
     * subscriptionFlow defaults to false, so a plain `WalletLoaded()` carries the flag switched
     * off.
     */
    data class WalletLoaded(val subscriptionFlow: Boolean = false) : NavigationEvent()

    data class ShowDeviceLimitationDialog(val devices: List<Device>) : NavigationEvent()
    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String, val purchaseToken: String, val isWrongOtp: Boolean
    ) : NavigationEvent()

    data class NavigateToCompetitionDetails(val gameId: String) : NavigationEvent()
    /**
     * purchasedArticles may be null while entriesJson is always a list, and totalTracksCount stays
     * null unless supplied, so `CollectionPurchasedArticlesReady(null, emptyList())` is a valid
     * event.
     */
    data class CollectionPurchasedArticlesReady(
        val purchasedArticles: List<UserObroTroItem>?,
        val entriesJson: List<String>,
        val totalTracksCount: Int? = null
    ) :
        NavigationEvent()

    /**
     * entryCount is passed separately from entriesJson, and nothing here ties it to
     * entriesJson.size.
     */
    data class ArticleWalletState(
        val walletItem: UserObroTroItem?,
        val articleJson: String,
        val entriesJson: List<String>,
        val entryCount: Int
    ) : NavigationEvent()

    data class GetDeliveryUrlFailed(val articleId: String, val contentType: String) : NavigationEvent()
    data class AlbumEntriesReady(val collectionArticle: CollectionArticle) : NavigationEvent()
    data class MediaArticleReady(val articleJson: String, val streaming: MediaArticleStreaming) : NavigationEvent()
    data class CheckWalletStatusForPurchase(val articleId: String, val contentType: ContentType, val intent: Action) :
        NavigationEvent()

    data class ShareArticle(val article: String) : NavigationEvent()
    data class DownloadArticleUrl(
        val walletItem: UserObroTroItem?, val downloadUrl: String, val fileNameWithPath: String
    ) : NavigationEvent()

    data class SubscribeToNewLetter(val status: NewsletterStatus, val email: String) : NavigationEvent()
    object Reset : NavigationEvent()
    data class PublishDeviceSettings(val deviceSettings: DeviceSettings) : NavigationEvent()
    /**
     * isClaimed is a nullable Boolean, giving three cases (true, false and null), so a receiver
     * must treat null separately from false.
     */
    data class PublishPartnerRedirectionUrl(
        val url: String,
        val isClaimed: Boolean?
    ) : NavigationEvent()

    /** A favourite was added (AddToFavorites). */
    object Retry : NavigationEvent()
    /** Preparing a media article's stream or an album's entries failed. */
    object Restart : NavigationEvent()

    // Handled by the main screen's collector (MainEventCollector); no store step publishes them yet.
    data class ShowReward(val description: String) : NavigationEvent()
    object OpenProfile : NavigationEvent()
    object RewardImageFailed : NavigationEvent()
    object DismissPurchaseResult : NavigationEvent()
    object ArticleUpdated : NavigationEvent()
    object ResumeDeepLink : NavigationEvent()
    object CheckInactiveSubscription : NavigationEvent()
}
