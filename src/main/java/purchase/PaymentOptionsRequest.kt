package purchase

import kotlinx.serialization.Serializable

/**
 * Request Object for the payment options, with the language of the UI
 * @property lang: language in which the UI elements should be available for the end user.
 * @property transactionId: the id of the transaction.
 * @property redirectionUrl: the URL to redirect to.
 */
@Serializable
data class PaymentOptionsRequest(
    val lang: String?,
    val redirectionUrl: String?,
    val transactionId: Int?
)
