/*
 * Builds a VerifyOTPRequest from the phone number, OTP code and session ID, in that order, and
 * emits the Token that saveProfile returns, once per collection.
 */
package authentication.cases

import app.auth.models.Token
import app.content.api.ContentRepository
import authentication.VerifyOTPRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultVerifyOtp(
  private val repository: ContentRepository
) {
  public operator fun invoke(
    phoneNumber: String,
    otpCode: String,
    sessionId: String
  ): Flow<Token> = flow {
    emit(
      repository
        .saveProfile(
          VerifyOTPRequest(phoneNumber, otpCode, sessionId)
        )
    )
  }

}
