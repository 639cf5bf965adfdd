/*
 * Copies the player's isPlaying changes into playingState and logs a playback analytics event on
 * each change. The event is tagged with the section "Game Details", the article's content type and
 * the player's media state.
 */
package app.gamedetails

import app.analytics.dispatchEvent
import app.analytics.getPublicationsProvider
import app.articledetails.ArticleDetailsState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import androidx.compose.runtime.MutableState

class PlayWhenReadyListener(

    private val viewState: ArticleDetailsState,
    private val player: ExoPlayer,
    private val playingState: MutableState<Boolean>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
        // viewState is fixed at construction, so every event reports the content type from that
        // snapshot, not from any later state.
        dispatchEvent(
            getPublicationsProvider().playbackEvent(
                sectionName = "Game Details",
                type = viewState.articleDetails.contentType,
                mediaState = player.mediaState(),
                message = null,
            )
        )
    }
}
