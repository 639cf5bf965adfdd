/*
 * Selector for the auth status, the key deciding when InternalStateCollector runs.
 */
package app.store

import app.state.InternalState
import app.state.AuthState as UserStatus

object SelectUserState : (InternalState) -> UserStatus {
    override fun invoke(internalState: InternalState): UserStatus {
        return internalState.authState
    }
}
