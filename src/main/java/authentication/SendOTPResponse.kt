/*
 * Holds the otpTrxId string as a response payload that kotlinx serialization can encode and
 * decode.
 */
package authentication

import kotlinx.serialization.Serializable

@Serializable
data class SendOTPResponse(
	val otpTrxId: String
)
