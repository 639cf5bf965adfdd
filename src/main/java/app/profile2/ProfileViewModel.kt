package app.profile2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.profile.NavigationEvent
import app.profile.ProfileAction
import app.profile.ProfileEvent
import app.profile.ProfileState
import app.profile.ProfileStore
import app.subscription.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge

/**
 * The profile page's state holder: ProfileStore's state, and its effects as the page's
 * ProfileEvents together with the events the page's own actions raise.
 */
class ProfileViewModel(onCreated: (ProfileViewModel) -> Unit) :
    BaseViewModel<ProfileState, ProfileAction, NavigationEvent>() {

    override val store = ProfileStore(viewModelScope)

    private val pageEvents = MutableSharedFlow<ProfileEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val uiState: StateFlow<ProfileState> get() = state

    val events: Flow<ProfileEvent> = merge(effectsFlow.mapNotNull { ProfileEvent.of(it) }, pageEvents)

    /** The login state the page last loaded its structure for; null before the first load. */
    var lastLoggedIn: Boolean? = null

    init {
        onCreated(this)
    }

    /** Raises an event of the page itself (a dialog to open), after the store's pending ones. */
    fun send(event: ProfileEvent) {
        pageEvents.tryEmit(event)
    }
}

/** Builds the ProfileViewModel; [onCreated] runs once, with the new view model. */
class ProfileViewModelFactory(
    private val onCreated: (ProfileViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(onCreated) as T
}
