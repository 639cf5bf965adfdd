/*
 * Fetches user profile data through the sync client and saves each emitted value into the session
 * state held by ServiceLocator. Errors are handed to the permission-exception handler, with
 * navigation to the profile screen as its callback. The caller then receives a copy of the
 * constructor's state with loading cleared.
 */
package app.profile

import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import store.BaseStore.Companion.handlePermissionException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import userdata.model.UserProfileData

class ProfileDataFetchCoroutine(
    private val state: ProfileState,
    private val store: ProfileStore,
    private val onUpdate: (ProfileState) -> Unit,
    private val onEvent: (NavigationEvent) -> Unit
) {
    suspend operator fun invoke(params: appcontainer.AppComponent) {
        ServiceLocator.provideSyncClient(params.application, params.config)
            .fetch(false)
            .catch {
                handlePermissionException(it, store.sessionState, null) {
                    onEvent(NavigationEvent.NavigateToProfile)
                }
                // Loading is cleared only on failure. A successful fetch never calls onUpdate
                // here.
                onUpdate(state.copy(isLoading = false))
            }
            .collect(ProfileDataSaver)
    }

    /**
     * FlowCollector implementation to handle user profile data
     */
    private object ProfileDataSaver : FlowCollector<UserProfileData> {
        override suspend fun emit(value: UserProfileData) {
            // Writes to ServiceLocator.sessionState rather than the constructor's store. When that
            // is null, the safe call drops the value.
            ServiceLocator.sessionState?.setUserProfileData(value)
        }
    }

}
