/*
 * Draws the artworks carousel from the page state and turns each of its callbacks into an
 * UpdateNonRenderingState command on the view model. Each command carries a copy lambda that
 * changes a single field of ArticleDetailsState, so the carousel never changes state itself.
 */
package app.gamedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.articledetails.ArticleCommand
import app.articledetails.ArticleDetailsState

internal class GameDataItemContent(
    private val pageState: State<ArticleDetailsState>,
    private val isLoading: State<Boolean>,
    private val viewModel: GameDetailsViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() = with(this) {
        // Reading pageState.value and isLoading.value here recomposes this item when either state
        // changes. onSeek stores the reported position in currentlyPlayingId, and closeVideo
        // records a close by setting that field to null.
        artworksCarousel(
            articleDetails = pageState.value,
            isPlaying = isLoading.value,
            onProgressChanged = { progress -> viewModel.dispatch(ArticleCommand.UpdateNonRenderingState { copy(progress = progress) }) },
            onVisibilityChanged = { isRequired ->
                viewModel.dispatch(
                    ArticleCommand.UpdateNonRenderingState {
                        copy(
                            showControls = isRequired,
                        )
                    },
                )
            },
            onSeek = { currentPosition -> viewModel.dispatch(ArticleCommand.UpdateNonRenderingState { copy(currentlyPlayingId = currentPosition) }) },
            closeVideo = { viewModel.dispatch(ArticleCommand.UpdateNonRenderingState { copy(currentlyPlayingId = null) }) },
            onMuteStateChanged = { viewModel.dispatch(ArticleCommand.Open) },
        )
    }
}
