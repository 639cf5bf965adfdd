/*
 * Serializable request pairing a payment option UUID and redirection URL with a string-map body.
 */
package subscription.remote.models

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed because EncodeDefault is experimental; under default Json settings a
 * default body would otherwise be left out.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.PaymentOptionRequest")
data class PaymentOptionRequest(
    val paymentOptionUUID: String,
    val redirectionUrl: String,
    // Always written, even when empty
    @EncodeDefault
    val body: Map<String, String> = emptyMap()
)
