package app.articlecard

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.activity.y_2
import app.ui.components.RemoteImage
import ro.orange.games.R

/**
 * A card's image: the served copy of [url] at [width] x [height] dp, cropped to that size,
 * [rounded] or as a [circle], with a [crossfade] when it arrives and the games placeholder while
 * loading when [showPlaceholder].
 */
@Composable
internal fun NetworkImage(
    url: String?,
    width: Int,
    height: Int,
    rounded: Boolean,
    circle: Boolean,
    crossfade: Boolean,
    showPlaceholder: Boolean
) {
    val density = LocalDensity.current
    val widthPx = with(density) { width.dp.roundToPx() }
    val heightPx = with(density) { height.dp.roundToPx() }
    RemoteImage(
        modifier = Modifier.size(width.dp, height.dp),
        url = y_2.buildImageUrl(url, widthPx, heightPx, null, "jpeg", 0),
        rounded = rounded,
        circle = circle,
        placeholder = if (showPlaceholder) painterResource(R.drawable.ic_games_placeholder) else null,
        crossfade = crossfade
    )
}
