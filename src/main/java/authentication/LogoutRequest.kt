package authentication

import kotlinx.serialization.Serializable

// Logout 

@Serializable
data class LogoutRequest(
	val redirectUrl: String,
	val lang: String
)
