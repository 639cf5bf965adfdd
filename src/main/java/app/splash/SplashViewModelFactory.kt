/*
 * Hands every request a SplashViewModel built with onNetworkError, cast to the requested type.
 */
package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SplashViewModelFactory(
    val onNetworkError: (SplashViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SplashViewModel(onNetworkError) as T
    }
}
