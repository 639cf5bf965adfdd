package purchase

import kotlinx.serialization.Serializable

/**
 * Request Object sent for One Time payment
 * @property paymentOptionUUID: the ID of the selected payment option.
 * @property redirectionUrl: the URL to redirect to.
 * @property sessionName: the name of the session.
 */
@Serializable
data class OneTimePurchaseRequest(
    val paymentOptionUUID: String?,
    val redirectionUrl: String?,
    val sessionName: String?
)
