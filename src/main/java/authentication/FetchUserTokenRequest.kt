/*
 * Holds one access token string as a request payload that kotlinx serialization can encode and
 * decode.
 */
package authentication

import kotlinx.serialization.Serializable

@Serializable
data class FetchUserTokenRequest(
	val accessToken: String
)
