package purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import subscription.remote.models.ApiFlow
import subscription.remote.models.Options
import app.auth5.RemoteDynamicOptions as PaymentOption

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
) {
    /** The options as the purchase store lists them, each with room for the title and icon it shows. */
    val options: List<Options>?
        get() = optionList?.map { option ->
            Options(
                flow = ApiFlow.values().firstOrNull { it.name == option.flow },
                identifier = option.identifier,
                redirectionUrl = option.redirectionUrl,
                discriminator = option.discriminator
            )
        }
}
