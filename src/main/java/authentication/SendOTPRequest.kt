package authentication

import kotlinx.serialization.Serializable

// Send OTP

@Serializable
data class SendOTPRequest(
	val msisdn: String
)
