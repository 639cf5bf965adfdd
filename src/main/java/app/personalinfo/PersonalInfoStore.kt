/*
 * Reduces personal-info events into state updates and one-shot actions on top of BaseStore. Clear
 * and ShowErrorSnackBar only publish an action, while Reload and UpdateUserProfileData hand off to
 * top-level functions run through runWithDispatcher on Dispatchers.Default. Those functions
 * receive the incoming state and both publishers, so they report their own results.
 */
package app.personalinfo

import store.StatePublisher
import store.EffectPublisher
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore

class PersonalInfoStore(scope: CoroutineScope) :
    BaseStore<PersonalInfoState, PersonalInfoEvent, PersonalInfoAction>(
        scope,
        PersonalInfoState()
    ) {
    /**
     * Receives the state current at dispatch and returns nothing; every change goes out through
     * publishState or publishAction.
     */
    override suspend fun reduce(
        state: PersonalInfoState,
        intent: PersonalInfoEvent,
        publishState: StatePublisher<PersonalInfoState>,
        publishAction: EffectPublisher<PersonalInfoAction>
    ) {
        when (intent) {
            // Clear emits the Loading action and leaves the state untouched.
            PersonalInfoEvent.Clear -> {
                publishAction(PersonalInfoAction.Loading)
            }

            PersonalInfoEvent.Reload -> {
                runWithDispatcher(Dispatchers.Default) {
                    fetchUserProfileData(
                        it,
                        this@PersonalInfoStore, publishAction, publishState, state
                    )
                }
            }

            is PersonalInfoEvent.UpdateUserProfileData -> {
                runWithDispatcher(Dispatchers.Default) { appComponent ->
                    appComponent.updateUserProfileData(
                        intent.updateUserDataRequest,
                        onStateChanged = publishState,
                        state,
                        this@PersonalInfoStore,
                        onEvent = publishAction
                    )
                }
            }

            is PersonalInfoEvent.ShowErrorSnackBar -> {
                publishAction(PersonalInfoAction.ShowErrorSnackBar(
                intent.message))
            }
        }
    }

}
