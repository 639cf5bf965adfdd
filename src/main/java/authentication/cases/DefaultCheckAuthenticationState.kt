package authentication.cases

import app.auth.models.TokenOwner
import app.content.api.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultCheckAuthenticationState(
  private val repository: ContentRepository
) {
  public operator fun invoke(): Flow<Boolean?> = flow {
    // One Boolean is emitted per stored token, and a null token yields false.
    repository.storedTokens().collect { token ->
      // An access token containing "U" belongs to a user; any other to the client.
      emit(
        token != null &&
          (if (token.accessToken.contains("U", false))
            TokenOwner.User
          else
            TokenOwner.Client) == TokenOwner.User
      )
    }
  }

}
