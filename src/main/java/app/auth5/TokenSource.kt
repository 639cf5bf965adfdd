/*
 * Suspending contract for a remote auth backend where four of the six calls yield a RemoteToken.
 * fetchOptions instead returns option entries and getStatus returns an OTP send response.
 * refreshToken alone takes no argument, so any input it needs comes from the implementation
 * itself.
 */
package app.auth5

import authentication.AuthOptionsRequest
import authentication.FetchUserTokenRequest
import authentication.RefreshUserTokenRequest
import authentication.SendOTPRequest
import authentication.SendOTPResponse
import authentication.VerifyOTPRequest

interface TokenSource {

  suspend fun login(
    request: FetchUserTokenRequest
  ): RemoteToken

  suspend fun refreshToken(): RemoteToken

  suspend fun updateOptions(request: RefreshUserTokenRequest): RemoteToken


  suspend fun fetchOptions(request: AuthOptionsRequest): List<RemoteDynamicOptions>

  suspend fun getStatus(request: SendOTPRequest): SendOTPResponse

  suspend fun authenticate(request: VerifyOTPRequest): RemoteToken

}
