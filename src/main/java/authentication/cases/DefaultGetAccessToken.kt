package authentication.cases

import app.auth.models.Token
import app.auth.models.TokenOwner
import app.content.api.ContentRepository
import authentication.RefreshUserTokenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultGetAccessToken(
  private val repository: ContentRepository
) {
  public operator fun invoke(clientToken: String, isRefresh: Boolean): Flow<Token> = flow {
    // The profile is loaded on both paths, because refreshing needs its refresh token and access
    // token.
    val profile = repository.loadProfile()
    // Without refresh, the stored profile is emitted as is.
    if (!isRefresh) {
      emit(profile)
    } else {
      // Only a user token with a refresh token is refreshed as such; otherwise a new client session is requested.
      emit(
        if (profile.refreshToken != null &&
          (if (profile.accessToken.contains("U", false)) TokenOwner.User else TokenOwner.Client) == TokenOwner.User
        )
          repository.fetchStream(
            RefreshUserTokenRequest(profile.refreshToken!!),
            clientToken
          )
        else
          repository.refreshSession(false)
      )
    }
  }

}
