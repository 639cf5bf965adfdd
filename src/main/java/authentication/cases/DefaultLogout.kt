/*
 * Logs out by optionally removing the device for the stored access token and clearing that token,
 * then calling fetchDetails with the injected LogoutRequest, logout and sync in turn, and emitting
 * true once all of them return.
 */
package authentication.cases

import app.auth2.AuthGateway
import app.content.api.ContentRepository
import app.device.domain.DeviceControlRepository
import app.remote3.RemoteSource
import app.session.SessionStore
import authentication.LogoutRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class DefaultLogout(
  private val repository: ContentRepository,
  private val tokenStorage: DeviceControlRepository,
  private val sessionStore: SessionStore,
  private val preferences: AuthGateway,
  private val cacheCleaner: RemoteSource,
  private val clearRequest: LogoutRequest
) {
  public operator fun invoke(clearRemote: Boolean): Flow<Boolean?> = flow {
    if (clearRemote) {
      val accessToken = sessionStore.getAccessToken()
      if (accessToken != null) {
        // The token is read before it is set to null below, because removeDevice needs it; this
        // step is skipped when no token is stored.
        tokenStorage.removeDevice(accessToken)
      }
      sessionStore.saveAccessToken(null)
    }
    repository.fetchDetails(clearRequest)
    preferences.logout()
    cacheCleaner.sync()
    emit(true)
  }

}
