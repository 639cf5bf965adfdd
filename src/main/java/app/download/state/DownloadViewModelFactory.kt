/*
 * Returns a new DownloadViewModel built on the stored context for any modelClass, cast unchecked
 * to T.
 */
package app.download.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DownloadViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DownloadViewModel(context) as T
    }
}
