package app.library

import app.subscription.originalFlow
import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import kotlinx.coroutines.launch
import library.LibraryEffect
import library.LibraryIntent
import library.LibraryState
import library.LibraryStore
import store.BaseStore

/**
 * View model of the library screen. Owns a [LibraryStore] and reports every
 * [LibraryEffect.NetworkError] from its effect flow to the host callback.
 */
class LibraryViewModel(
    structure: String,
    var onNetworkError: (LibraryViewModel) -> Unit,
) : BaseViewModel<LibraryState, LibraryIntent, LibraryEffect>() {

    override val store: BaseStore<LibraryState, LibraryIntent, LibraryEffect> =
        LibraryStore(viewModelScope)

    init {
        // Collecting in viewModelScope ties this listener to the view model's lifetime; it stops
        // when the view model is cleared.
        viewModelScope.launch {
            originalFlow.collect { event ->
                if (event is LibraryEffect.NetworkError) {
                    // Only network errors reach the host, which receives this view model rather
                    // than the effect.
                    onNetworkError(this@LibraryViewModel)
                }
            }
        }
    }
}
