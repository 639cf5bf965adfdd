package authentication.cases

import app.auth.models.Token
import app.content.api.ContentRepository
import java.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultAuthenticateWithExternalToken(
  private val repository: ContentRepository
) {
  public operator fun invoke(jwt: String, clientId: String): Flow<Boolean> = flow {
    // The current time is read but not passed on to the token.
    Clock.systemUTC().instant()
    // Token is built from the jwt, the clientId and the fixed value 86400.
    val token = Token(jwt, clientId, expiresIn = 86400)
    repository.submitRating(token)
    // True is emitted only after submitRating returns; if it throws, the flow ends without
    // emitting.
    emit(true)
  }

}
