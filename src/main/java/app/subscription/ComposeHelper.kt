package app.subscription

import android.content.res.Resources
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Compose helpers shared by screens; resources is set by MainApplication.onCreate.
 */
object ComposeHelper {
    lateinit var resources: Resources

    /**
     * Paints the whole bitmap with the given filter quality (0 none, 1 low, 2 medium, 3 high).
     */
    fun createPainter(image: ImageBitmap, filterQuality: Int): Painter = BitmapPainter(
        image,
        filterQuality = when (filterQuality) {
            0 -> FilterQuality.None
            1 -> FilterQuality.Low
            2 -> FilterQuality.Medium
            else -> FilterQuality.High
        }
    )
}
