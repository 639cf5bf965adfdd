package ui.dragdrop

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import h1.b_2
import r2.c_2
import r2.d_2
import r2.n_2

/**
 * Draws through a fresh draw scope sized by size and scaled by density, and reports matching
 * shadow metrics.
 */
class ComposeDragShadow(
    density: d_2,
    val size: Long,
    val drawAction: (j1.f_2) -> Unit
) : View.DragShadowBuilder() {
    val density: c_2 = density

    override fun onDrawShadow(canvas: Canvas) {
        val drawScope = j1.a_2()
        val composeCanvas = b_2()
        composeCanvas.a = canvas
        // Point the draw scope at the shadow canvas, remembering its previous parameters
        val drawParams = drawScope.B
        val previousDensity = drawParams.a
        val previousLayoutDirection = drawParams.b
        val previousCanvas = drawParams.c
        val previousSize = drawParams.d
        drawParams.a = density
        // Layout direction is always Ltr for the shadow.
        drawParams.b = n_2.Ltr
        drawParams.c = composeCanvas
        drawParams.d = size
        composeCanvas.e()
        drawAction(drawScope)
        composeCanvas.r()
        // Puts back the four fields saved above, in the same order they were replaced.
        val restoredParams = drawScope.B
        restoredParams.a = previousDensity
        restoredParams.b = previousLayoutDirection
        restoredParams.c = previousCanvas
        restoredParams.d = previousSize
    }

    override fun onProvideShadowMetrics(shadowSize: Point, touchPoint: Point) {
        with (density) {
            val width = g1.g_2.d(size).g0().J0()
            val height = g1.g_2.b(size).g0().J0()
            shadowSize.set(width, height)
            // Touch point sits at the centre, so a 201x100 shadow gives (100, 50) because integer
            // division rounds down.
            touchPoint.set(width / 2, height / 2)
        }
    }
}
