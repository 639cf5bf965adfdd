/*
 * Declares a coroutine-based contract over authentication requests. Most suspend calls take a
 * request type and return a Token, while the two non-suspending methods expose tokens as Flows,
 * only one of them nullable.
 */
package app.content.api

import app.auth.models.DynamicOptions
import app.auth.models.Token
import authentication.AuthOptionsRequest
import authentication.FetchUserTokenRequest
import authentication.LogoutRequest
import authentication.RefreshUserTokenRequest
import authentication.SendOTPRequest
import authentication.SendOTPResponse
import authentication.VerifyOTPRequest
import app.auth5.LogoutResponse as ContentDetails
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
  suspend fun fetchStream(
    envelope: RefreshUserTokenRequest,
    input: String,
  ): Token

  /**
   * Returns the type imported as ContentDetails, which is LogoutResponse from app.auth5 under
   * another name.
   */
  suspend fun fetchDetails(envelope: LogoutRequest): ContentDetails

  /**
   * Unlike storedTokens, this stream's element type is non-null Token, so it never emits null.
   */
  fun flowState(): Flow<Token>

  /** The cached authentication state: the stored token (null when none), then each one saved. */
  fun storedTokens(): Flow<Token?>

  suspend fun submitRating(envelope: Token)

  suspend fun loadProfile(): Token

  suspend fun fetchPurchase(envelope: SendOTPRequest): SendOTPResponse

  suspend fun fetchHistory(envelope: AuthOptionsRequest): List<DynamicOptions>

  /**
   * Takes a plain Boolean rather than a request object, unlike the other token-returning calls.
   */
  suspend fun refreshSession(envelope: Boolean): Token

  suspend fun fetchSubscription(envelope: FetchUserTokenRequest): Token

  suspend fun saveProfile(envelope: VerifyOTPRequest): Token
}
