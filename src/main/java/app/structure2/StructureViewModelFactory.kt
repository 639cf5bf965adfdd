/*
 * Builds a StructureViewModel with the given params and error callback for whatever class is
 * requested, casting it unchecked to that type.
 */
package app.structure2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StructureViewModelFactory(private val params: Map<String, Any?>,
                                private val onNetworkError: (StructureViewModel) -> Unit) :
    ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StructureViewModel(params, onNetworkError) as T
}
