package ui.albums

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import ro.orange.games.R

/**
 * The album cover's tap area ([onClick]); a playable album also gets a play icon in the middle,
 * a quarter of the cover's width ([coverWidthPx]).
 */
@Composable
fun BoxScope.AlbumCoverOverlay(coverWidthPx: Int, onClick: () -> Unit, playable: MutableState<Boolean>) {
    Box(
        modifier = Modifier.matchParentSize().clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (playable.value) {
            val iconSize = with(LocalDensity.current) { (coverWidthPx / 4).toDp() }
            Image(
                painter = painterResource(R.drawable.ic_play_small),
                contentDescription = "Play",
                modifier = Modifier.size(iconSize)
            )
        }
    }
}

/** [action] throttled (see ThrottledAction), the same instance while [action] stays the same. */
@Composable
internal fun rememberThrottledAction(action: () -> Unit): () -> Unit =
    androidx.compose.runtime.remember(action) { ui.render.ThrottledAction(action) }
