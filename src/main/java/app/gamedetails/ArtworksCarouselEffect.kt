/*
 * Decides whether the artwork carousel's player plays or pauses. It plays only when the screen is
 * visible, the carousel is visible and playingState is true. Otherwise it pauses.
 */
package app.gamedetails

import app.articledetails.ArticleDetailsState
import com.google.android.exoplayer2.ExoPlayer
import com.evtetra.business.content.models.ArtWorkData
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ArtworksCarouselEffect(
    private val visible: Boolean,
    private val state: ArticleDetailsState,
    private val player: ExoPlayer,
    private val screenVisible: State<Boolean>,
    private val playingState: MutableState<Boolean>,
    private val artworks: List<ArtWorkData>,
    private val selectedIndex: MutableState<Int?>,
    private val onProgress: (Int, Long) -> Unit
) {
    operator fun invoke() {
        if (screenVisible.value && visible && playingState.value) {
            // When a current index exists, any saved progress for that artwork is restored by
            // seeking, and that index becomes the selected one before play() is called.
            state.currentlyPlayingIndex?.let { selectedIndex ->
                state.playbackProgress[artworks[selectedIndex]]?.let { progress ->
                    player.seekTo(progress)
                }
                this.selectedIndex.value = selectedIndex
            }
            player.play()
        } else {
            // Any false flag reports the selected index and the player's position through
            // onProgress before pausing. Nothing is reported when no index was selected.
            this.selectedIndex.value?.let {
                onProgress(it, player.currentPosition)
            }

            player.pause()
        }
    }

}
