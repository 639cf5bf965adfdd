/*
 * Ignores modelClass and always builds a MusicPlayerViewModel from the stored context and
 * dispatcher. The unchecked cast means a request for another type fails only at the caller.
 */
package app.musicplayer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.MainCoroutineDispatcher

class MusicPlayerViewModelFactory(
    private val context: Context,
    private val mainDispatcher: MainCoroutineDispatcher
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MusicPlayerViewModel(context, mainDispatcher) as T
    }
}
