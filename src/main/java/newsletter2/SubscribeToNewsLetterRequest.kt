/*
 * Subscription body: address and the nested extraParams have no defaults, while each @Required
 * field must still be present when decoding.
 */
package newsletter2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class SubscribeToNewsLetterRequest(
    val address: String,
    @Required
    val name: String = "John Do",
    @Required
    val msisdn: String = "",
    @Required
    val consent: String = "yes",
    val extraParams: ExtraNewsLetterParamsRequest,
){
    companion object
}
