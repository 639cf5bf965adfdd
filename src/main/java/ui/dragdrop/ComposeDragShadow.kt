/*
 * Builds an Android drag shadow whose picture comes from a Compose draw lambda.
 * onProvideShadowMetrics sizes the shadow from size and puts the touch point at its centre, and
 * onDrawShadow wraps the platform canvas for Compose and runs the lambda on it with the stored
 * density.
 */
package ui.dragdrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ComposeDragShadow(
    density: Density,
    val size: Size,
    val drawAction: (DrawScope) -> Unit
) : View.DragShadowBuilder() {
    val density: Density = density

    override fun onDrawShadow(canvas: Canvas) {
        // A new scope is made on every draw, so no state carries over between calls.
        val drawScope = CanvasDrawScope()
        val composeCanvas = androidx.compose.ui.graphics.Canvas(canvas)
        // Points the draw scope at the shadow canvas and puts its previous parameters back after.
        // Layout direction is always Ltr for the shadow.
        drawScope.draw(density, LayoutDirection.Ltr, composeCanvas, size) {
            drawAction(this)
        }
    }

    override fun onProvideShadowMetrics(shadowSize: Point, touchPoint: Point) {
        with (density) {
            // Going from pixels to dp and back under the same density rounds the float size to
            // whole pixels, so a width of 120.6 gives 121.
            val width = size.width.toDp().roundToPx()
            val height = size.height.toDp().roundToPx()
            shadowSize.set(width, height)
            // Halving uses integer division, so a 121 by 80 shadow is held at (60, 40).
            touchPoint.set(width / 2, height / 2)
        }
    }
}
