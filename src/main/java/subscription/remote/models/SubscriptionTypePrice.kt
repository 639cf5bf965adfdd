package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so partial price objects decode without failing.
 */
@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.SubscriptionTypePrice")
data class SubscriptionTypePrice(
    val amount: Float? = null,
    val currency: String? = null,
    val vatRate: Int? = null,
    val duration: String? = null,
) {
    /** The amount, under the names the price texts read it by. */
    val value: Float? get() = amount
    val price: Float? get() = amount
}
