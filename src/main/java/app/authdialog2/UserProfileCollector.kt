/*
 * Stores each collected value as the session's user profile data, then emits ShowLoading.
 */
package app.authdialog2

import kotlinx.coroutines.flow.FlowCollector
import userdata.model.UserProfileData

class UserProfileCollector<T>(
    private val store: AuthStore,
    private val onEvent: (DialogEffect) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Whatever T is, a value that is not UserProfileData throws ClassCastException here.
        val profileData: UserProfileData = value as UserProfileData
        store.sessionState.setUserProfileData(profileData)
        onEvent(DialogEffect.ShowLoading)
    }
}
