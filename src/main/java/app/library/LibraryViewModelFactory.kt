package app.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates [LibraryViewModel] instances with the given structure payload and the host callback
 * that is invoked on network errors.
 */
@Suppress("UNCHECKED_CAST")
class LibraryViewModelFactory(
    private val structure: String,
    private val onError: (LibraryViewModel) -> Unit,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds a LibraryViewModel; the unchecked cast only holds when
     * that is the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LibraryViewModel(structure, onError) as T
}
