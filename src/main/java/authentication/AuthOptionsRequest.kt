package authentication

import kotlinx.serialization.Serializable

// Fetch Auth options

@Serializable
data class AuthOptionsRequest(
	val redirectUrl: String,
	val lang: String,
	val tenantName: String
)
