/*
 * Builds a HelpViewModel with the given structure id and error callback, whatever model class is
 * requested.
 */
package help2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HelpViewModelFactory(private val structure: String, private val onNetworkError: (HelpViewModel)->Unit) : ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HelpViewModel(structure,onNetworkError) as T
    }
}
