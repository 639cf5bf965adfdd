package app.musicplayer

import androidx.compose.runtime.MutableState
import app.ui.state.UiStateSource
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * Side effect coroutine for mini player track change
 * Fetches resource and collects isPlaying state
 */
internal suspend fun miniPlayerTrackChanged(
    musicRepository: UiStateSource?,
    article: ArticleModel,
    isPlaying: MutableState<Boolean>
) {
    // A null repository collects nothing. A missing id or content type is sent as an empty string.
    musicRepository?.fetchResource(article.id ?: "", article.contentType ?: "")?.collect(
        MiniPlayerTrackCollector(isPlaying)
    )
}
