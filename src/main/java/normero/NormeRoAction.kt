package normero

import app.account2.PurchaseResult
import app.auth.models.DynamicOptions
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.UpgradeOption
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.Options

/**
 * Events the store sends through its events channel; as data classes, two events with equal fields
 * compare equal.
 */
sealed class NormeRoAction {
    data class NavigateToAuthentication(val data: HashMap<String, Any>? = null) : NormeRoAction()
    data class PublishWalletItemId(val walletItemId: Long) : NormeRoAction()

    /**
     * Sent for OnlineGame and CloudGame articles; the URL is empty when the item has none.
     */
    data class PublishOnlineArticleDeliveryUrl(val deliveryUrl: String) : NormeRoAction()
    /**
     * Sent for every article type other than Game, OnlineGame and CloudGame.
     */
    data class PublishArticleDownloadUrl(
        val downloadUrl: String,
        val articleId: String,
        val articleName: String,
        val contentType: String
    ) : NormeRoAction()
    /**
     * Sent only for Game articles when consuming with a delivery URL.
     */
    data class PublishArticleDeliveryUrl(val deliveryUrl: String) : NormeRoAction()
    data class GetArticleDeliveryUrlFailed(val articleId: String, val contentType: String) : NormeRoAction()
    data class NavigateToNetworkError(val data: HashMap<String, Any>) : NormeRoAction()
    data class SubscribeSuccessfully(val subscriptionId: Long) : NormeRoAction()

    /**
     * updateUserSubscription defaults to true; pass false to show the status alone.
     */
    data class OpenStatusSubscriptionDialog(
        val status: PurchaseResult,
        val errorTxt: String? = null,
        val updateUserSubscription: Boolean = true
    ) : NormeRoAction()

    data class OpenSubscriptionWebView(val url: String) : NormeRoAction()

    data class OpenVerifyPurchaseOtpDialog(val oneTimePurchase: OneTimePurchase) : NormeRoAction()
    data class OpenSubscriptionDialog(
        val paymentOptions: List<PurchaseOption>,
        val consumeOptions: List<ConsumeOption>,
        val articleId: String,
        val articleType: ContentType
    ) : NormeRoAction()

    data class OpenPurchaseDialog(
        val paymentOptions: List<DynamicOptions>,
        val articleId: String,
        val articleType: ContentType
    ) : NormeRoAction()
    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String,
        val purchaseToken: String,
        val isWrongOtp: Boolean
    ) : NormeRoAction()

    data class OpenUpgradeSubscriptionDialog(
        val purchaseOptions: List<PurchaseOption>,
        val upgradeOptions: List<UpgradeOption>,
        val articleId: String
    ) : NormeRoAction()

    data class OpenExternalSubscription(
        val purchaseOptions: List<PurchaseOption>
    ) : NormeRoAction()

    data class OpenPaymentOptions(
        val options: List<Options>, val purchaseOption: PurchaseOption, val termsAndConditions: String
    ) : NormeRoAction()

    data class OpenPaymentOptionField(val fields: List<MssNextApiFields>, val option: Options) : NormeRoAction()

    /**
     * Singleton with no payload, so every use compares equal.
     */
    object Empty : NormeRoAction()

    companion object {
        /** The store reports a failed step under this name; it is the network-error action. */
        fun ReportError(data: HashMap<String, Any>): NormeRoAction = NavigateToNetworkError(data)

        /** The store sets the wallet item id under this name; it is the published wallet item id. */
        fun SetWalletItemId(walletItemId: Long): NormeRoAction = PublishWalletItemId(walletItemId)

        /** The store's helpers show a purchase status under this name; it is the status dialog. */
        fun NavigateToNetworkError(status: PurchaseResult, errorTxt: String? = null): NormeRoAction =
            OpenStatusSubscriptionDialog(status, errorTxt)

        /** The OTP step reports a rejected code under this name; it is the OTP error action. */
        fun VerifyPurchaseOtpError(paymentTransactionUuid: String, purchaseToken: String, invalidOtp: Boolean): NormeRoAction =
            VerifyPurchaseOtpError(paymentTransactionUuid = paymentTransactionUuid, purchaseToken = purchaseToken, isWrongOtp = invalidOtp)

        /** The delivery step publishes a download URL under these names; a missing name is sent empty. */
        fun PublishArticleDownloadUrl(downloadUrl: String, articleId: String, articleName: String?, appTypeName: String): NormeRoAction =
            PublishArticleDownloadUrl(downloadUrl, articleId, articleName.orEmpty(), appTypeName)

        /** The purchase steps show a purchase status under these names; [removePurchase] updates the user's subscriptions. */
        fun OpenStatusSubscriptionDialog(purchaseResult: PurchaseResult, message: String? = null, removePurchase: Boolean = true): NormeRoAction =
            OpenStatusSubscriptionDialog(status = purchaseResult, errorTxt = message, updateUserSubscription = removePurchase)

        /** The prepare step sends a visitor to login under this name; it is the authentication action. */
        fun NavigateToLogin(data: HashMap<String, Any>?): NormeRoAction = NavigateToAuthentication(data)

        /** With external subscriptions on, the upgrade choices open as the external subscription. */
        fun OpenUpgradeOptions(purchaseOptions: List<PurchaseOption>): NormeRoAction = OpenExternalSubscription(purchaseOptions)

        /** The upgrade step opens the upgrade dialog under these names; a missing article id is sent empty. */
        fun OpenUpgradeSubscriptionDialog(articleId: String?, purchaseOptions: List<PurchaseOption>, upgradeOption: List<UpgradeOption>): NormeRoAction =
            OpenUpgradeSubscriptionDialog(purchaseOptions = purchaseOptions, upgradeOptions = upgradeOption, articleId = articleId.orEmpty())
    }
}
