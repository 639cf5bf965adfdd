/*
 * Paints a vector tree: the constructor wraps a VectorComponent root in a RenderVectorGroup, and
 * onDraw draws that group with the alpha and color filter the Painter framework hands in, flipping
 * it horizontally in right-to-left layouts when autoMirror is set. Size and autoMirror are
 * snapshot state that rememberVectorPainter fills in after construction. The group's invalidate
 * callback bumps a state counter that onDraw reads, so an invalidation requests a redraw.
 */
package ui.vector

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

/**
 * A Painter implementation which renders a vector graphic.
 */
class VectorPainter : Painter {
    private var colorFilter: ColorFilter? = null

    internal val size = mutableStateOf(Size.Zero)
    internal val autoMirror = mutableStateOf(false)

    internal val vectorComponent: RenderVectorGroup

    private val recomposeCount = mutableIntStateOf(0)

    private var alpha: Float = 1.0f
    private var lastCount = -1

    constructor(root: VectorComponent = VectorComponent()) : super() {
        vectorComponent = RenderVectorGroup(root)
        // Bumps only if the last draw saw the current count, so several invalidations between two
        // draws raise it just once.
        vectorComponent.invalidateCallback = {
            if (lastCount == recomposeCount.value) {
                recomposeCount.value++
            }
        }
    }

    /**
     * Returning true tells Painter that the alpha is applied here in onDraw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = size.value

    override fun DrawScope.onDraw() {
        val vector = vectorComponent
        // A filter passed to applyColorFilter wins over the image's own intrinsic tint.
        val filter = colorFilter ?: vector.intrinsicColorFilter

        if (autoMirror.value && layoutDirection == LayoutDirection.Rtl) {
            withTransform({
                scale(-1f, 1f)
            }) {
                vector.drawVectorComponent(this, alpha, filter)
            }
        } else {
            vector.drawVectorComponent(this, alpha, filter)
        }

        lastCount = recomposeCount.value
    }
}
