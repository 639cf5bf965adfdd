package app.dataprotection

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Tints drawn content with a brush. Multiply only darkens, so a white brush leaves the content
 * unchanged.
 */
class DrawOverlayContent(private val brush: Brush) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Draw the content first
        drawScope.drawContent()
        with(drawScope) {
            // Multiply the brush over the drawn content
            drawRect(brush, blendMode = BlendMode.Multiply)
        }
    }
}
