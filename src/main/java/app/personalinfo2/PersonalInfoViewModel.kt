/*
 * Backs the personal info screen with a PersonalInfoStore and exposes it to BaseViewModel as
 * store. On creation it requests a reload and then listens on a flow, routing Hidden actions to
 * onNetworkError through NetworkErrorCollector. Profile edits are sent as an UpdateUserProfileData
 * event built from the current state.
 */
package app.personalinfo2

import androidx.lifecycle.viewModelScope
import app.personalinfo.PersonalInfoAction
import app.personalinfo.PersonalInfoEvent
import app.personalinfo.PersonalInfoState
import app.personalinfo.PersonalInfoStore
import app.subscription.BaseViewModel
import app.subscription.getOriginalFlow
import kotlinx.coroutines.launch
import store.BaseStore
import userdata.model.DeviceQuery

class PersonalInfoViewModel(
    var onNetworkError: (PersonalInfoViewModel) -> Unit
) : BaseViewModel<PersonalInfoState, PersonalInfoEvent, PersonalInfoAction>() {

    /**
     * Tied to viewModelScope, so the store's work is cancelled when the view model is cleared.
     */
    private val stateHolder = PersonalInfoStore(viewModelScope)

    init {
        // Reload is dispatched before collecting, because collect suspends this coroutine until
        // the flow ends or the scope is cancelled.
        viewModelScope.launch {
            dispatch(PersonalInfoEvent.Reload)
            getOriginalFlow().collect(NetworkErrorCollector(this@PersonalInfoViewModel))
        }
    }

    override val store: BaseStore<PersonalInfoState, PersonalInfoEvent, PersonalInfoAction> get() =
        stateHolder

    /**
     * Saves the name and email the user typed, with the user's id and settings as loaded; the
     * profile request carries no nickname.
     */
    fun updateProfile(name: String, email: String, nickname: String) {
        // Reads the state snapshot at call time, so a profile that has not loaded yet supplies its
        // current userId and settings.
        val profile = state.value.userProfileData
        dispatch(
            PersonalInfoEvent.UpdateUserProfileData(
                DeviceQuery(userId = profile.userId, name = name, email = email, settings = profile.settings)
            )
        )
    }
}
