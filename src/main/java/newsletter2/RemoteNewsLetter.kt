/*
 * Serializable record with one Long field, emailId, which has no default.
 */
package newsletter2

import kotlinx.serialization.Serializable

@Serializable
data class RemoteNewsLetter(
    val emailId: Long,
){
    companion object
}
