/*
 * Extra newsletter fields: @Required means sourceDescription must be present when decoding,
 * despite its default.
 */
package newsletter2

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class ExtraNewsLetterParamsRequest(
    @Required
    val sourceDescription: String = "Games_app",
){
    companion object
}
