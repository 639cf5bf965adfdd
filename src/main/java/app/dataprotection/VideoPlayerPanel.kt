/*
 * Shows a full-window dialog that either pages through a list of artworks or shows a single video
 * player section. A dismiss request, a tap on the backdrop and the close icon all call
 * onFullscreenClick. When isFullScreen is true, a horizontal pager opens at index and an indicator
 * tracks the same pager state. Otherwise, the playback position for windowIndex is reported to
 * onPositionChanged once on entry and again on taps. In that case, videoPlayerSection receives
 * selection and playing flags taken from articleDetails.
 */
package app.dataprotection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.evtetra.business.content.models.ArtWorkData
import app.articledetails.ArticleDetailsState
import app.gamedetails.videoPlayerSection
import app.ui.theme.appColors

object VideoPlayerPanel {
    @Composable
    fun PlayerSection(videoList: List<ArtWorkData>? = null,
                      articleDetails: ArticleDetailsState? = null, index: Int = 0, windowIndex: Int = 0,
                      isFullScreen: Boolean = true, textToShow: String? = null,
                      onPositionChanged: (Int, Long) -> Unit = { _, _ -> },
                      onClick: () -> Unit = {}, onFullscreenClick: () -> Unit,
                      player: ExoPlayer? = null) {
        // With usePlatformDefaultWidth set to false, the dialog content can span the whole window
        // width instead of the platform's narrower default dialog width.
        Dialog(
            onDismissRequest = { onFullscreenClick() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // A click on the backdrop also leaves fullscreen, without a ripple
            Box(modifier = Modifier.fillMaxSize()
                .background(appColors().dialogBackgroundColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onFullscreenClick() },
                )) {
                // Pinned to the top end with 16dp insets, so the close control stays visible above
                // either branch.
                IconButton(
                    onClick = { onFullscreenClick() },
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp).align(Alignment.TopEnd).size(24.dp),
                    content = CloseButtonComposables.closeIcon,
                )
                // The true branch shows the artwork pager, and the false branch shows the single
                // inline player.
                if (isFullScreen) {
                    val pagerState = rememberPagerState()
                    // Keyed on Unit, this runs once when the branch enters composition, so later
                    // changes to index do not move the pager. For example, with index 2 the pager
                    // opens on the third page without animating.
                    LaunchedEffect(Unit) {
                        pagerState.scrollToPage(index)
                    }
                    // A null videoList gives a count of 0, so the pager shows no pages and the
                    // indicator has nothing to mark.
                    HorizontalPager(
                        count = videoList?.size ?: 0,
                        modifier = Modifier.align(Alignment.Center),
                        state = pagerState,
                        itemSpacing = 16.dp,
                        contentPadding = PaddingValues(16.dp),
                    ) { page ->
                        ArtworkPagerPage(artworks = videoList).invoke(this, page)
                    }
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(20.dp),
                        activeColor = appColors().primaryColor,
                        inactiveColor = appColors().indicatorInactiveColor,
                    )
                } else {
                    // Reports the position once on entry, using 0L when player is null.
                    LaunchedEffect(Unit) {
                        onPositionChanged(windowIndex, player?.currentPosition ?: 0L)
                    }
                    val playerModifier = Modifier.align(Alignment.Center)
                        .fillMaxWidth()
                        .background(appColors().playerBackgroundColor)
                        .height(250.dp)
                        .clickable { onPositionChanged(windowIndex, player?.currentPosition ?: 0L) }
                    // A null articleDetails makes the comparison null == windowIndex, so
                    // isSelected is false.
                    val isSelected = articleDetails?.selectedIndex == windowIndex
                    // Comparing with true makes a null articleDetails or a null isPlaying count as
                    // not playing.
                    val isPlaying = articleDetails?.isPlaying == true
                    // Arguments are positional, so their order must match videoPlayerSection's
                    // parameter list. The last two lambdas route to the fullscreen callback and to
                    // a fresh position report for windowIndex.
                    videoPlayerSection(
                        playerModifier,
                        textToShow,
                        isSelected,
                        player,
                        isPlaying,
                        onClick,
                        { onFullscreenClick() },
                        { onPositionChanged(windowIndex, player?.currentPosition ?: 0L) },
                    )
                }
            }
        }
    }
}
