package app.myaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Provides MyAccountViewModel instances tied to the supplied error callback */
class MyAccountViewModelFactory(
    private val onNetworkError: (MyAccountViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this always builds a MyAccountViewModel whatever class is
        // requested.
        return MyAccountViewModel(onNetworkError) as T
    }
}
