/*
 * Builds a StaticContentViewModel from the structure and the error callback. It ignores modelClass
 * and casts the result to T unchecked, so it fits only when T is StaticContentViewModel.
 */
package app.about.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StaticContentViewModelFactory(
    private val structure: String,
    private val onNetworkError: (StaticContentViewModel) -> Unit,
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StaticContentViewModel(structure, onNetworkError) as T
}
