/*
 * Serves as the body of a DisposableEffect. Each time the effect starts, it builds a
 * DownloadActionObserver from the current details, view models, context and index state and
 * registers it on the owner's lifecycle. The returned result removes that same instance when the
 * effect is disposed or restarted. As a result, an observer does not outlive the run that added
 * it.
 */
package app.gamedetails

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.articledetails.ArticleDetailsState
import app.download.state.DownloadViewModel

internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val gameDetails: ArticleDetailsState,
    private val observer: DownloadViewModel,
    private val context: Context,
    private val viewModel: GameDetailsViewModel,
    private val state: MutableState<Int>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        val downloadActionObserver = DownloadActionObserver(gameDetails, observer, context, viewModel, state)
        lifecycleOwner.lifecycle.addObserver(downloadActionObserver)
        return object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(downloadActionObserver)
            }
        }
    }
}
