/*
 * Serializable token record: JSON keys active and expires map to isActive and expiresIn, and a
 * missing refreshToken decodes as null.
 */
package authentication2

import app.auth.models.TokenType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersistenceToken(
    val accessToken: String,
    val refreshToken: String? = null,
    val tokenType: TokenType,
    @SerialName("active")
    val isActive: Boolean = true,
    @SerialName("expires")
    val expiresIn: Long
){
    companion object
}
