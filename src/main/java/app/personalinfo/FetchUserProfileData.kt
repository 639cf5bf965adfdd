/*
 * Fetches user profile data through a sync client built from the component's application and
 * config, and reports through callbacks. Before the fetch, the given state is republished with
 * isLoading true. Each emission replaces the whole state, with isLoading false. Errors go to
 * store.handlePermissionException along with the session state.
 */
package app.personalinfo

import appcontainer.session
import appcontainer.application
import appcontainer.config
import app.di.ServiceLocator
import app.download.wallet.handlePermissionException
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

suspend fun fetchUserProfileData(
  connectorInfo: AppComponent,
  store: PersonalInfoStore,
  onEffect: (PersonalInfoAction) -> Unit,
  onSuccess: (PersonalInfoState) -> Unit,
  state: PersonalInfoState
) {
  val client = ServiceLocator.provideSyncClient(connectorInfo.application, connectorInfo.config)
  client
    .fetch(false)
    .onStart {
      onSuccess(
        state.copy(
          isLoading = true,
        ),
      )
    }
    .catch { throwable ->
      store.handlePermissionException(throwable, store.sessionState, onRecovered = {
          onSuccess(
            state.copy(
              isLoading = false,
            ),
          )
          onEffect(PersonalInfoAction.Loaded)
        }) {
          // Here Hidden is emitted before loading is cleared; onRecovered clears loading first,
          // then emits Loaded.
          onEffect(PersonalInfoAction.Hidden)
          onSuccess(
            state.copy(
              isLoading = false,
            ),
          )
        }
    }
    .collect { profileData ->
      onSuccess(
        PersonalInfoState(
          isLoading = false,
          userProfileData = profileData,
        ),
      )
    }
}
