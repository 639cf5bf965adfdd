/*
 * Starts tracked playback of an article by passing trackPlayback the player, the model's title,
 * the fixed page "Game Details" and the full-screen flag. Because it suspends, it must be called
 * from a coroutine.
 */
package app.gamedetails

import app.subscription.PageUtils.trackPlayback as playArticle
import com.google.android.exoplayer2.ExoPlayer
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

class PlayerStartEffect(
    private val player: ExoPlayer,
    private val model: ArticleModel,
    private val isFullScreen: MutableState<Boolean>,
) {

    suspend operator fun invoke() {
        playArticle(
            player = player,
            title = model.title,
            page = "Game Details",
            playing = isFullScreen.value
        )
    }

}
