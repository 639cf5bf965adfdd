/*
 * Emits the Token from refreshSession(true), whereas DefaultGetAccessToken passes false when it
 * cannot refresh a user token.
 */
package authentication.cases

import app.auth.models.Token
import app.content.api.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultGetClientToken(
  private val repository: ContentRepository
) {
  public operator fun invoke(): Flow<Token> = flow {
    emit(repository.refreshSession(true))
  }

}
