package authentication

import kotlinx.serialization.Serializable

/**
 * Request Object for verifying the OTP sent to the client’s phone.
 * @property msisdn: the phone number to which the OTP is sent.
 * @property otpTrxId: id of the transaction of the OTP sending attempt.
 * @property otp: OTP passcode to compare with, sent to the end user’s phone.
 */
@Serializable
data class VerifyOTPRequest(
    val msisdn: String,
    val otpTrxId: String,
    val otp: String
)
