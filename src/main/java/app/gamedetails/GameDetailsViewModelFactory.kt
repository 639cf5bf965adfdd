/*
 * Builds a GameDetailsViewModel from the constructor arguments it stores and returns it for any
 * requested class.
 */
package app.gamedetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GameDetailsViewModelFactory(
    val gameId: Any,
    val context: Context,
    val params: String?,
    val structure: String,
    val onNetworkError: (GameDetailsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so the result is always a GameDetailsViewModel cast to T.
        return GameDetailsViewModel(gameId, context, params, structure, onNetworkError) as T
    }
}
