/*
 * Handles a user profile flow error by passing the error and session state to
 * BaseStore.handlePermissionException. Its callback emits an error toast on the store's effects
 * with tryEmit, so it never suspends.
 */
package app.authdialog2

import kotlinx.coroutines.flow.FlowCollector
import userdata.model.UserProfileData
import store.BaseStore

class FetchUserProfileData(
    private val store: AuthStore
) {
    suspend operator fun invoke(collector: FlowCollector<UserProfileData>, error: Throwable) {
       val state = store.sessionState
        BaseStore.handlePermissionException(
            error,
            state,
            null,
            { store.effects.tryEmit(DialogEffect.ShowErrorToast(null)) }
        )
    }
    object  FetchUserProfileCatchAction : Function0<Unit> {
        override fun invoke() {
            DialogEffect.ShowErrorToast(null)
        }

    }
}
