/*
 * Supplies a composable that draws a filled home icon, building its 24 by 24 vector on first use
 * and keeping it in a private field so later calls reuse the same ImageVector.
 */
package app.ui.structure

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

internal object Logger2 {
    val homeIconCache: @Composable () -> Unit = {
        val cache = home_icon_cache
        val imageVector = if (cache == null) {
            // The builder runs only while the cache is null, so the path is built once for the
            // life of the object.
            val built = ImageVector.Builder(
                name = "Filled.Home",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            ).addPath(
                pathData = PathData {
                    // The path traces a house outline: a doorway between x 10 and 14 rising to y
                    // 14, walls down to y 20, and a roof peaking at (12, 3).
                    moveTo(10.0f, 20.0f)
                    verticalLineToRelative(-6.0f)
                    horizontalLineToRelative(4.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(5.0f)
                    verticalLineToRelative(-8.0f)
                    horizontalLineToRelative(3.0f)
                    lineTo(12.0f, 3.0f)
                    lineTo(2.0f, 12.0f)
                    horizontalLineToRelative(3.0f)
                    verticalLineToRelative(8.0f)
                    close()
                },
                fill = SolidColor(Color.Black),
            ).build()
            // Stored before returning so the next invocation takes the cached branch.
            home_icon_cache = built
            built
        } else {
            cache
        }
        Icon(
            imageVector = imageVector,
            contentDescription = null,
        )
    }

    /**
     * Starts null and is filled on the first invocation; it is not tied to any composition.
     */
    private var home_icon_cache: ImageVector? = null
}
