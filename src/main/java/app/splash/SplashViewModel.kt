package app.splash

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import splash.SplashEffect
import splash.SplashIntent
import splash.SplashState
import splash.SplashStore
import store.BaseStore
import evtetra.artifact.rendering.ui.model.UIStructure
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class SplashViewModel(
    val onNetworkError: (SplashViewModel) -> Unit
) : BaseViewModel<SplashState, SplashIntent, SplashEffect>() {
    /**
     * store points at this same SplashStore, so both names reach one state holder.
     */
    private val effects = SplashStore(viewModelScope)
    override val store: BaseStore<SplashState, SplashIntent, SplashEffect> = effects

    /** The store's state: whether the user is logged in. */
    val uiState: StateFlow<SplashState> get() = state

    /** The step the splash screen shows: the store's latest effect, null before the first. */
    val step: StateFlow<SplashEffect?> = effectsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val retryHandler = RetryHandler(onNetworkError)

    /** Runs the splash check for the configuration [structure]; nothing while it is not loaded. */
    fun update(structure: UIStructure?) = SplashScreenAction(structure, this)()

    /** Retries a failed check once the network is back, through [onNetworkError]. */
    class RetryHandler(private val onNetworkError: (SplashViewModel) -> Unit) {
        fun retry(viewModel: SplashViewModel) = onNetworkError(viewModel)
    }
}
