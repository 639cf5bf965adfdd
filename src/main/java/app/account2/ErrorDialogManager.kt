package app.account2

import app.state.InternalStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the no-internet error dialog that a failed my-account job asks for. A screen shows
 * [noInternetError] while it is set and answers it with [NoInternetError.retry] or
 * [NoInternetError.back]; either one closes the dialog.
 */
object ErrorDialogManager {

    /** The dialog asked for: its retry and back actions, and the session store of the job. */
    class NoInternetError(val store: InternalStore, private val onRetry: () -> Unit, private val onBack: () -> Unit) {
        fun retry() {
            dismiss()
            onRetry()
        }

        fun back() {
            dismiss()
            onBack()
        }
    }

    private val error = MutableStateFlow<NoInternetError?>(null)

    val noInternetError: StateFlow<NoInternetError?> = error.asStateFlow()

    /** Asks for the no-internet dialog; a newer request replaces one still shown. */
    fun showNoInternetErrorDialog(store: InternalStore, onRetry: () -> Unit, onBack: () -> Unit) {
        error.value = NoInternetError(store, onRetry, onBack)
    }

    fun dismiss() {
        error.value = null
    }
}
