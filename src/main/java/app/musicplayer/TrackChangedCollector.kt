/*
 * Suspend block that asks a UiStateSource for an article's resource and mirrors each emitted
 * Boolean into a loading state until the flow ends or the coroutine is cancelled.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import app.ui.state.UiStateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import evtetra.artifact.rendering.ui.model.ArticleModel

class TrackChangedCollector(
    private val player: UiStateSource?,
    private val article: ArticleModel,
    private val isLoadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns at once with no source; null id or contentType become empty strings, and a null flow
     * is skipped.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val source = player ?: return
        val id = article.id ?: ""
        val contentType = article.contentType ?: ""

        source.fetchResource(id, contentType)?.collect(
            IsLoadingCollector(isLoadingState)
        )
    }

    /**
     * Emissions overwrite the state directly, so the last value stays after collection ends.
     */
    class IsLoadingCollector(
        private val isLoadingState: MutableState<Boolean>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            isLoadingState.value = value
        }
    }
}
