/*
 * Builds a cache-draw callback that fills the drawn area behind the content with a vertical
 * gradient from startColor to endColor.
 */
package app.dataprotection

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

class GradientDrawModifier(private val startColor: Color, private val endColor: Color) :
    ((CacheDrawScope) -> DrawResult) {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        val colors = listOf(startColor, endColor)
        // For an area 300 pixels high, the blend runs from y 100 to about 230.8, and the end
        // colors are clamped above and below that band.
        val brush = Brush.verticalGradient(
            colors = colors,
            startY = drawScope.size.height / 3,
            endY = drawScope.size.height / 1.3f,
        )
        return drawScope.onDrawBehind {
            drawRect(brush)
        }
    }
}
