/*
 * Renders one entry of an artwork list inside a lazy list. Entries in the trailer or
 * gameplay-video group become an inline video player driven by the shared ExoPlayer, and all other
 * entries become a fixed-height image. Taps do not navigate directly: they write the tapped entry
 * into positionState and a video-or-image flag into selectedState, report the index and player
 * position through onSeek, and then call onClick, whose receiver reads that state.
 */
package app.gamedetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.articledetails.ArticleDetailsState
import app.subscription.PageUtils
import json.layout.dpToPx
import app.util.buildImageUrl
import com.google.android.exoplayer2.ExoPlayer
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups

/**
 * items is indexed by the lazy-list position passed to invoke, so a position past its end throws.
 */
internal class ArtWorkListContent(
    private val items: MutableList<ArtWorkData>,
    private val gameDetails: ArticleDetailsState,
    private val modifier: Modifier,
    private val player: ExoPlayer,
    private val onPlayClick: () -> Unit,
    private val onSeek: (Int, Long) -> Unit,
    private val positionState: MutableState<ArtWorkData?>,
    private val onClick: () -> Unit,
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) = with(this) {

        items[index].let { artworkData ->
            if (artworkData.artworkClass == ArtWorksGroups.TRAILER.group || artworkData.artworkClass == ArtWorksGroups.VIDEO_GAMEPLAY.group) {
                // The thumbnail is requested at 288 by 162 dp (16:9) converted to pixels, so the
                // image URL matches the screen density.
                val imageWidth = dpToPx(288).toInt()
                val imageHeight = dpToPx(162).toInt()
                val videoThumbnail = buildImageUrl(gameDetails.videoThumbnails[artworkData], imageWidth, imageHeight)
                videoPlayerSection(
                    modifier = modifier
                        .clickable {
                            // Pairs the tapped index with the player's current position, so the
                            // stored playback point stays tied to the right entry.
                            onSeek(index, player.currentPosition)
                        },
                    thumbnail = videoThumbnail,
                    isVisible = (gameDetails.currentlyPlayingIndex?.equals(index) == true),
                    player = player,
                    isMuted = gameDetails.muted,
                    onPlayClick = onPlayClick,
                    onMaximizeClick = {
                        positionState.value = artworkData
                        selectedState.value = false
                        onSeek(index, player.currentPosition)
                        onClick()
                    },
                    onToggleMute = {
                        onSeek(index, player.currentPosition)
                    },
                )
            } else {
                // When no URL can be derived for the entry, nothing is drawn for it.
                PageUtils.getArtworkUrl(artworkData)?.let {
                    articleImage(
                        link = it,
                        modifier = Modifier
                            .height(162.dp)
                            .clickable {
                                // Both values are set before onClick runs, so its receiver already
                                // sees the tapped entry. true here marks an image, while the video
                                // maximize action sets false.
                                selectedState.value = true
                                positionState.value = artworkData
                                onClick()
                            },
                        contentScale = ContentScale.FillHeight,
                    )
                }
            }
        }
    }
}
