/*
 * Suspends while passing each emitted internal state to the store as an Invalidate action.
 */
package app.profile

import kotlinx.coroutines.flow.collect

suspend fun collectInternalState(storeProfile: ProfileStore) {
    storeProfile.subscriptionScope.internalState.collect {
        storeProfile.sendIntent(ProfileAction.Invalidate(it))
    }
}
