/*
 * Passes the FetchUserTokenRequest unchanged to fetchSubscription and emits the Token once per
 * collection; if the call throws, nothing is emitted.
 */
package authentication.cases

import app.auth.models.Token
import app.content.api.ContentRepository
import authentication.FetchUserTokenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultGetUserToken(
  private val repository: ContentRepository
) {
  public operator fun invoke(request: FetchUserTokenRequest): Flow<Token> = flow {
    emit(repository.fetchSubscription(request))
  }

}
