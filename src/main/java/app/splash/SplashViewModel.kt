package app.splash

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import splash.SplashEffect
import splash.SplashIntent
import splash.SplashState
import splash.SplashStore
import store.BaseStore

class SplashViewModel(
    val onNetworkError: (SplashViewModel) -> Unit
) : BaseViewModel<SplashState, SplashIntent, SplashEffect>() {
    /**
     * store points at this same SplashStore, so both names reach one state holder.
     */
    private val effects = SplashStore(viewModelScope)
    override val store: BaseStore<SplashState, SplashIntent, SplashEffect> = effects

}
