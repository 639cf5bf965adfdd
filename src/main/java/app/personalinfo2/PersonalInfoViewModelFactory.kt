/*
 * Builds PersonalInfoViewModel instances for a ViewModelProvider, passing the network error
 * callback into each one it creates.
 */
package app.personalinfo2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PersonalInfoViewModelFactory(
    val onNetworkError: (PersonalInfoViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; every request gets a new PersonalInfoViewModel.
        return PersonalInfoViewModel(onNetworkError) as T
    }
}
