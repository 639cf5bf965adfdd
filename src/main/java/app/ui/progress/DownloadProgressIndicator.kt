package app.ui.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dims an item's image of [size] and shows the download's [progress] (0 to 1) as a ring of
 * [indicatorSize] in its middle.
 */
@Composable
fun DownloadProgressIndicator(progress: Float, size: Dp, indicatorSize: Dp) {
    Box(
        modifier = Modifier.size(size).background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress = progress.coerceIn(0f, 1f),
            modifier = Modifier.size(indicatorSize),
            color = Color.White,
            strokeWidth = 2.dp
        )
    }
}

/** [size] in pixels, [indicatorSize] in dp. */
@Composable
fun DownloadProgressIndicator(progress: Float, size: Int, indicatorSize: Int) =
    DownloadProgressIndicator(progress, with(LocalDensity.current) { size.toDp() }, indicatorSize.dp)

/** [indicatorSize] in dp. */
@Composable
fun DownloadProgressIndicator(progress: Float, size: Dp, indicatorSize: Int) =
    DownloadProgressIndicator(progress, size, indicatorSize.dp)
