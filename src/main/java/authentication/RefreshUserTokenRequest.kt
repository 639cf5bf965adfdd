/*
 * Holds one refresh token string as a request payload that kotlinx serialization can encode and
 * decode.
 */
package authentication

import kotlinx.serialization.Serializable

@Serializable
data class RefreshUserTokenRequest(
	val refreshToken: String
)
