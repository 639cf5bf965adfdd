package purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.PaymentOption

/**
 * With default Json settings, every key must be present, though null is accepted.
 */
@Serializable
@SerialName("com.evtetra.data.purchase.models.PaymentOptionsResponse")
data class PaymentOptionsResponse(
    val url: String?,
    val optionList: List<PaymentOption>?,
    val userSessionId: String?,
    val ttl: Int?,
)
