/*
 * Defines the closed set of action values for the store package. Each action is either a singleton
 * object with no data or a data class carrying the inputs for one step. The steps cover auth
 * dialogs, subscriptions, purchases, content delivery, favorites, devices and payment forms.
 * Because the hierarchy is sealed, an exhaustive `when` over Action must handle every subclass, so
 * adding one forces each such `when` to be updated. Data-class actions compare by their
 * constructor values, while object actions are single shared instances.
 */
package app.store

import app.account2.PurchaseResult
import app.auth.models.ConfigFeatures
import app.auth.models.DynamicOptions
import app.authdialog2.AuthResult
import app.device.Device
import co.DeviceSettings
import app.state.InternalState
import app.wallet.local.ItemStatus
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.DistinctContingent
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.OneTimePurchase
import subscription.remote.models.Options
import subscription.remote.models.RedirectionItem

/**
 * Declares no members of its own, so each subclass carries only its own constructor fields.
 */
sealed class Action {

    /**
     * Both parameters have defaults, so OpenAuthDialog() with no arguments requests the
     * sign-in-required dialog and carries no data map. data is a mutable HashMap, so equality
     * between two instances follows the map's contents at the moment of comparison.
     */
    data class OpenAuthDialog(
        val showSignInRequiredDialog: Boolean = true,
        val data: HashMap<String, Any?>? = null,
    ) : Action()

    object Dismiss : Action()

    /**
     * With no arguments this action carries success = false and subscriptionFlow = false, since
     * both flags default to false.
     */
    data class CloseAuthDialog(
        val success: Boolean = false,
        val subscriptionFlow: Boolean = false,
    ) : Action()

    /**
     * Cancel and Retry hold no data, so each is one shared instance and any two references to the
     * same one are equal.
     */
    object Cancel : Action()
    object Retry : Action()

    data class RemoveDevices(val devices: List<Device>) : Action()

    data class UpdateConfigFeatures(val configFeatures: ConfigFeatures) : Action()

    object Refresh : Action()

    object Logout : Action()

    object Back : Action()

    object Start : Action()

    object Close : Action()

    /**
     * Has the same two fields as FetchCurrentUserSubscription, but as separate data classes the
     * two never compare equal, even with identical lists and flow.
     */
    data class FetchPurchasableSubscription(
        val subscriptionsTypeIds: List<Long>,
        val subscriptionTypeFlow: SubscriptionTypeFlow,
    ) : Action()

    data class FetchCurrentUserSubscription(
        val subscriptionsTypeIds: List<Long>,
        val subscriptionTypeFlow: SubscriptionTypeFlow,
    ) : Action()

    object Load : Action()

    data class OpenNetworkErrorScreen(val data: HashMap<String, Any?>) : Action()

    /**
     * Carries an InternalState value and a login flag; neither has a default, so callers must
     * supply both.
     */
    data class Invalidate(
        val internal: InternalState,
        val login: Boolean,
    ) : Action()

    /**
     * Only configStructure has a default, "configurations". favsContentTypes and
     * walletContentTypes are both List<String>, so passing them positionally lets them be swapped
     * without a compile error.
     */
    data class InitAppState(
        val userAgent: String,
        val configStructure: String = "configurations",
        val favsContentTypes: List<String>,
        val walletContentTypes: List<String>,
        val deviceLanguage: String,
    ) : Action()

    /**
     * Only the two option lists and articleId are required. partnerOptions defaults to null rather
     * than an empty list, the selection-range map defaults to an empty read-only map, and the flow
     * defaults to SubscriptionTypeFlow.SUBSCRIBE.
     */
    data class OpenPaymentDialog(
        val paymentOptions: List<PurchaseOption>,
        val consumeOptions: List<ConsumeOption>,
        val articleId: String,
        val partnerOptions: List<PartnerMetaData>? = null,
        val typeSubscriptionPartnerSelectionRange: Map<String, Any?> = mapOf(),
        val subscriptionTypeFlow: SubscriptionTypeFlow = SubscriptionTypeFlow.SUBSCRIBE,
    ) : Action()

    data class OpenPurchaseDialog(
        val paymentOptions: List<DynamicOptions>,
        val articleId: String,
    ) : Action()

    data class OnlineArticleDeliveryUrl(val deliveryUrl: String) : Action()

    data class ArticleDownloadUrl(
        val downloadUrl: String,
        val articleId: String,
        val fileNameWithPath: String,
        val contentType: String,
    ) : Action()

    /**
     * The PurchaseOption property shares its type's name, so `action.PurchaseOption` reads the
     * field. migrateSubId, selectedOptions and upgradeTo are nullable, while redirectionUrl must
     * always be a non-null string.
     */
    data class SelectPurchaseOption(
        val PurchaseOption: PurchaseOption,
        val silentSubscription: Boolean,
        val migrateSubId: Long?,
        val selectedOptions: List<String>?,
        val redirectionUrl: String,
        val upgradeTo: List<RedirectionItem>?,
    ) :
        Action()

    /**
     * consumeOption and silentConsume are nullable with no defaults, so callers pass null
     * explicitly when they have no value.
     */
    data class OneTimePurchaseOption(
        val articleId: String,
        val articleName: String,
        val consumeOption: List<ConsumeOption>?,
        val silentConsume: Boolean?,
    ) : Action()

    data class SubscriptionOneTimePurchaseOption(val option: DynamicOptions) : Action()

    data class VerifyOneTimePurchasePin(
        val articleId: String,
        val pin: String,
        val oneTimePurchase: OneTimePurchase,
    ) : Action()

    /**
     * Shares silentSubscription, migrateSubId and selectedOptions with SelectPurchaseOption, but
     * identifies the purchase by a Long purchaseId instead of a PurchaseOption.
     */
    data class Subscribe(
        val purchaseId: Long,
        val silentSubscription: Boolean,
        val migrateSubId: Long?,
        val selectedOptions: List<String>?,
    ) : Action()

    data class SubscribedSuccessfully(val subscriptionId: Long) : Action()

    /**
     * errorTxt defaults to null and updateUserSubscription defaults to true, so
     * OpenStatusSubscriptionDialog(status) alone carries no error text and has the update flag
     * set.
     */
    data class OpenStatusSubscriptionDialog(
        val status: PurchaseResult,
        val errorTxt: String? = null,
        val updateUserSubscription: Boolean = true,
    ) : Action()

    data class OpenSubscriptionWebView(val url: String) : Action()

    data class OpenVerifyPurchaseOtpDialog(val oneTimePurchase: OneTimePurchase) : Action()

    data class FetchArticleWallet(val articleId: String, val articleName: String) : Action()

    /**
     * contentType and collectionId may be null here, unlike PlayOnlineGame and PurchaseVoucher,
     * where contentType is a required String.
     */
    data class FetchContentDeliveryUrl(
        val articleId: String,
        val contentType: String?,
        val articleName: String,
        val collectionId: String?,
    ) : Action()

    /**
     * type is a ContentType value, while several sibling actions carry their content type as a
     * plain String.
     */
    data class PrepareArticle(
        val articleId: String,
        val articleName: String,
        val type: ContentType,
        val articlePaymentOption: PaymentOptions?,
    ) : Action()

    data class OpenGameDetails(val articleId: String) : Action()

    data class OpenArcadeDetails(val articleId: String) : Action()

    data class PlayOnlineGame(
        val articleId: String,
        val articleName: String,
        val contentType: String,
    ) : Action()

    data class PurchaseVoucher(
        val articleId: String,
        val articleName: String,
        val redirectionUrl: String,
        val contentType: String,
    ) : Action()

    data class PurchaseMusicArticle(
        val articleId: String,
        val articleName: String,
        val contentType: ContentType,
    ) : Action()

    data class AddToFavorites(
        val articleId: String,
        val articleName: String,
        val contentType: String,
    ) : Action()

    /**
     * Identifies the entry by gameId, whereas AddToFavorites uses articleId and also carries
     * articleName.
     */
    data class RemoveFromFavorites(val gameId: String, val contentType: String) : Action()

    data class OpenGenericStructure(val data: String) : Action()

    data class AppLanguageChanged(val appLanguage: String) : Action()

    data class ShareArticle(val article: Article) : Action()

    data class VerifyPurchaseOtpError(
        val paymentTransactionUuid: String,
        val purchaseToken: String,
        val isWrongOtp: Boolean,
    ) : Action()

    object Placeholder : Action()

    /**
     * Both fields default to null, so UpdateUserSubscription() carries neither a status nor error
     * text. This differs from OpenStatusSubscriptionDialog, whose status is required.
     */
    data class UpdateUserSubscription(
        val status: PurchaseResult? = null,
        val errorTxt: String? = null,
    ) : Action()

    data class Authenticate(
        val stage: AuthResult,
        val subscribeStatus: PurchaseResult,
        val authOnly: Boolean,
    ) : Action()

    /**
     * entriesIds and entriesJson are separate lists, and nothing here ties their lengths together.
     * totalTracksCount may be null.
     */
    data class FetchCollectionPurchasedArticles(
        val entriesIds: List<String>,
        val entriesJson: List<String>,
        val totalTracksCount: Int?,
    ) : Action()

    data class GetArticleWalletStatus(
        val articleId: String,
        val articleJson: String,
        val entriesJson: List<String>,
        val entryCount: Int,
    ) : Action()

    data class FetchAlbumEntries(val albumId: String) : Action()

    data class PrepareMediaArticleURI(
        val articleJson: String,
        val articleId: String,
    ) : Action()

    /**
     * Pairs a Long downloadId with an ItemStatus value.
     */
    data class DownloadingStatusChanged(val downloadId: Long, val status: ItemStatus) : Action()

    data class GetDeliveryUrlFailed(val articleId: String, val contentType: String) : Action()

    /**
     * deviceSettings is nullable, so this action may carry null.
     */
    data class UpdateDeviceSettings(val deviceSettings: DeviceSettings?) : Action()

    data class UpdateContingents(val contingents: List<DistinctContingent>) : Action()

    object Reload : Action()

    data class SubscribeToNewLetter(val email: String) : Action()

    object Restart : Action()

    data class FetchPartnerRedirectionUrl(
        val subTypesIds: List<Long>?,
        val partnerName: String?,
    ) : Action()

    /**
     * isClaimed is a nullable Boolean, so it has three states: true, false or null.
     */
    data class PublishPartnerRedirectionUrl(val url: String, val isClaimed: Boolean?) : Action()

    data class OpenExternalPayment(val paymentOptions: List<PurchaseOption>) : Action()

    /**
     * Pairs the option list with a single PurchaseOption and a required termsAndConditions string.
     */
    data class OpenPaymentOptions(
        val options: List<Options>,
        val purchaseOption: PurchaseOption,
        val termsAndConditions: String,
    ) : Action()

    data class SelectPaymentOptionMethod(val option: Options) : Action()

    data class OpenPaymentOptionField(
        val fields: List<MssNextApiFields>,
        val option: Options,
    ) : Action()

    /**
     * Has the same field shape as OpenPaymentOptionField, but as a distinct type the two never
     * compare equal.
     */
    data class ConfirmPaymentFieldsInput(
        val inputs: List<MssNextApiFields>,
        val option: Options,
    ) : Action()

    /**
     * Like the other objects, Done carries no fields, and every reference to it is the same
     * instance.
     */
    object Done : Action()
}
