package normero

import app.auth.models.ConfigFeatures
import app.content.ContentComponents
import app.state.InternalState
import app.state.InternalStore
import appcontainer.AppComponent
import authentication.cases.DefaultLogout
import com.evtetra.business.content.models.ContentType
import delivery.ContentDelivery

// The purchase store's members and services under the names its consume and permission steps
// (ArticleConsume, PermissionExceptionHandler) call them by.

/** The session state ([NormeRoStore.state]). */
internal val NormeRoStore.playerState: InternalStore get() = state

/** The device id the content is delivered to ([InternalStore.fetchDeviceId]). */
internal suspend fun InternalStore.getArticlePosition(): Long = fetchDeviceId()

/** The wallet fetch of the delivery step, for an article whose delivery named no wallet item. */
internal suspend fun NormeRoStore.handleArticleWithDefaults(articleId: String, articleName: String, applyConstraint: Boolean) =
    fetchArticleWallet(articleId, articleName, applyConstraint)

/** A failed consume step is reported as the store reports a failed step ([NormeRoAction.ReportError]). */
internal fun NormeRoAction.Companion.ArticleConsumeAnalytics(data: HashMap<String, Any>): NormeRoAction = ReportError(data)

/** The application the content and session services are built for. */
internal fun AppComponent.requireContentRepository() = getApplication()

/** The session (database driver) the session manager clears. */
internal fun AppComponent.getGeoLocationRepository() = getSession()

/** The delivery URL of [articleId] for device [deviceId] ([ContentComponents.fetchDeliveryUrl]). */
internal fun ContentComponents.execute(articleId: String, collectionId: String, deviceId: Long, type: ContentType?) =
    fetchDeliveryUrl(articleId, collectionId, deviceId, type)

/** The delivered address and the wallet item the delivery was booked on. */
internal val ContentDelivery.deliveryUrl: String? get() = uri

internal val ContentDelivery.walletItemId: Long? get() = walletArticleId

/** The session reset that registers the device again ([DefaultLogout.invoke]). */
internal fun DefaultLogout.execute(clearRemote: Boolean) = invoke(clearRemote)

/** The configuration features of the session, and whether they limit devices, as the permission step reads them. */
internal val InternalState.article: ConfigFeatures get() = configFeatures

internal val ConfigFeatures.id: Boolean get() = deviceLimitation
