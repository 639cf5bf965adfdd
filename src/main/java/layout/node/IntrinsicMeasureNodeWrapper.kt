/*
 * Lets one IntrinsicMeasurePolicy decide how a wrapped layout coordinator is measured and what
 * intrinsic sizes it reports. For a policy that is not an ApproachLayoutModifierNode, measure and
 * the four intrinsic queries hand the policy this wrapper as scope and the wrapped coordinator as
 * the measurable, and placeAt later runs the stored result's placeChildren. The inner
 * LookaheadDelegate repeats these calls against the wrapped coordinator's lookahead delegate,
 * saves its constraints in lookaheadConstraints and caches alignment lines that the outer
 * calculateAlignmentLine reads back. Drawing goes to the wrapped coordinator, with a blue outline
 * added when the owner shows layout bounds.
 */
package layout.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.calculateAlignmentAndPlaceChildAsNeeded
import androidx.compose.ui.node.requireOwner

/**
 * Coordinator that measures, places and draws its wrapped coordinator through an [IntrinsicMeasurePolicy].
 */
class IntrinsicMeasureNodeWrapper(
    layoutNode: LayoutNode,
    measurePolicy: IntrinsicMeasurePolicy
) : NodeCoordinator(layoutNode) {
    /**
     * Written only by LookaheadDelegate.measure, so it stays null until the first lookahead
     * measurement and afterwards holds the constraints of the latest one.
     */
    var lookaheadConstraints: androidx.compose.ui.unit.Constraints? = null

    /**
     * Mutable, and each method reads it at call time, so assigning a new policy affects the next
     * measure, intrinsic query and tail lookup; JvmField exposes it to Java as a plain field.
     */
    @JvmField
    var measurePolicy: IntrinsicMeasurePolicy = measurePolicy

    /**
     * Created up front only when the node's lookaheadRoot is non-null; otherwise
     * ensureLookaheadDelegateCreated creates it on demand.
     */
    override var lookaheadDelegate: androidx.compose.ui.node.LookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) LookaheadDelegate() else null

    /**
     * Creates the delegate at most once; later calls keep the existing instance, so a measure
     * result or cached alignment lines it already holds survive.
     */
    override fun ensureLookaheadDelegateCreated() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegate()
        }
    }

    /**
     * Reports the policy's own node as this coordinator's tail, so the tail changes whenever
     * measurePolicy is reassigned.
     */
    override val tail: Modifier.Node get() = measurePolicy.node

    /**
     * Order matters: measurementConstraints takes the constraints first, then the policy measures
     * the wrapped coordinator, measureResult takes the result, and onMeasured runs last.
     */
    override fun measure(constraints: androidx.compose.ui.unit.Constraints): Placeable {
        measurementConstraints = constraints
        // Copied into a local because measurePolicy is a var; the type check and the call below
        // then work on one stable value.
        val policy = measurePolicy
        // A policy that is not ApproachLayoutModifierNode measures the wrapped coordinator directly;
        // wrapped must be non-null by now.
        if (policy !is androidx.compose.ui.layout.ApproachLayoutModifierNode) {
            val wrapped = wrapped!!
            // with(policy) brings the policy's extension functions into scope and this wrapper
            // serves as the MeasureScope receiver, so the policy measures the wrapped coordinator
            // under the incoming constraints.
            measureResult = with(policy) { this@IntrinsicMeasureNodeWrapper.measure(wrapped, constraints) }
            onMeasured()
            // The wrapper itself is the Placeable handed back to the parent, carrying the result
            // just stored.
            return this
        }
        wrapped!!
        val lookahead = lookaheadDelegate!!
        val lookaheadResult = lookahead.measureResult
        lookaheadResult.width
        lookaheadResult.height
        lookaheadConstraints!!
        // This path always ends in a NullPointerException.
        throw NullPointerException()
    }

    /**
     * Intrinsic queries go to the policy with this wrapper as scope; wrapped!! throws if nothing is
     * wrapped.
     */
    override fun minIntrinsicWidth(height: Int): Int {
        val policy = measurePolicy
        if (policy !is androidx.compose.ui.layout.ApproachLayoutModifierNode) {
            val wrapped = wrapped!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.minIntrinsicWidth(wrapped, height) }
        }
        wrapped!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        androidx.compose.ui.unit.Constraints(maxWidth = height)
        val layoutDirection = layoutNode.layoutDirection
        throw NullPointerException()
    }

    /**
     * Same dispatch as minIntrinsicWidth, forwarding the width argument to the policy's
     * minIntrinsicHeight.
     */
    override fun minIntrinsicHeight(width: Int): Int {
        val policy = measurePolicy
        if (policy !is androidx.compose.ui.layout.ApproachLayoutModifierNode) {
            val wrapped = wrapped!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.minIntrinsicHeight(wrapped, width) }
        }
        wrapped!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        androidx.compose.ui.unit.Constraints(maxWidth = width)
        val layoutDirection = layoutNode.layoutDirection
        throw NullPointerException()
    }

    /**
     * Same dispatch, forwarding the height argument to the policy's maxIntrinsicWidth.
     */
    override fun maxIntrinsicWidth(height: Int): Int {
        val policy = measurePolicy
        if (policy !is androidx.compose.ui.layout.ApproachLayoutModifierNode) {
            val wrapped = wrapped!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.maxIntrinsicWidth(wrapped, height) }
        }
        wrapped!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        androidx.compose.ui.unit.Constraints(maxHeight = height)
        val layoutDirection = layoutNode.layoutDirection
        throw NullPointerException()
    }

    /**
     * Same dispatch, forwarding the width argument to the policy's maxIntrinsicHeight.
     */
    override fun maxIntrinsicHeight(width: Int): Int {
        val policy = measurePolicy
        if (policy !is androidx.compose.ui.layout.ApproachLayoutModifierNode) {
            val wrapped = wrapped!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.maxIntrinsicHeight(wrapped, width) }
        }
        wrapped!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        androidx.compose.ui.unit.Constraints(maxHeight = width)
        val layoutDirection = layoutNode.layoutDirection
        throw NullPointerException()
    }

    /**
     * super.placeAt always records the position and layer; onPlaced and measureResult.placeChildren()
     * are skipped while isShallowPlacing is set.
     */
    override fun placeAt(
        position: androidx.compose.ui.unit.IntOffset,
        zIndex: Float,
        layerBlock: ((androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit)?
    ) {
        // super.placeAt runs first so the new position and layer are recorded before onPlaced runs
        // and the children are placed.
        super.placeAt(position, zIndex, layerBlock)
        if (isShallowPlacing) return
        onPlaced()
        // Children are placed by the MeasureResult the policy returned from measure, so placement
        // follows whatever that result defines.
        measureResult.placeChildren()
    }

    /**
     * With a lookahead delegate present, the value comes from the map filled by the delegate's own
     * calculateAlignmentLine, and a line it never cached yields Int.MIN_VALUE; without one, the
     * line is computed directly.
     */
    override fun calculateAlignmentLine(alignmentLine: androidx.compose.ui.layout.AlignmentLine): Int {
        val delegate = lookaheadDelegate
        return if (delegate != null) {
            (delegate.cachedAlignmentLinesMap[alignmentLine] as Int?) ?: Int.MIN_VALUE
        } else {
            calculateAlignmentAndPlaceChildAsNeeded(alignmentLine)
        }
    }

    override fun performDraw(canvas: androidx.compose.ui.graphics.Canvas, graphicsLayer: androidx.compose.ui.graphics.layer.GraphicsLayer?) {
        // Throws if nothing is wrapped; the wrapped coordinator draws first, so the bounds outline
        // is painted over its content.
        val wrapped = wrapped!!
        wrapped.draw(canvas, graphicsLayer)
        if (layoutNode.requireOwner().showLayoutBounds) {
            val size = measuredSize
            // Inset by half a pixel, with width from the high 32 bits of measuredSize; for 100x40 the
            // rectangle spans 0.5..99.5 by 0.5..39.5.
            canvas.drawRect(
                androidx.compose.ui.geometry.Rect(0.5f, 0.5f, size.width - 0.5f, size.height - 0.5f),
                layoutBoundsPaint
            )
        }
    }

    /**
     * Lookahead pass: the same policy measures the wrapped coordinator's lookahead delegate, which
     * must exist, or lookaheadDelegate!! throws.
     */
    inner class LookaheadDelegate : androidx.compose.ui.node.LookaheadDelegate(this@IntrinsicMeasureNodeWrapper) {
        /**
         * Records the constraints both here and in the outer wrapper's lookaheadConstraints before
         * measuring, then stores the policy's result in _measureResult and returns this delegate
         * as the Placeable.
         */
        override fun measure(constraints: androidx.compose.ui.unit.Constraints): Placeable {
            measurementConstraints = constraints
            this@IntrinsicMeasureNodeWrapper.lookaheadConstraints = constraints
            val policy = this@IntrinsicMeasureNodeWrapper.measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.wrapped!!
            val wrappedDelegate = wrapped.lookaheadDelegate!!
            this._measureResult = (
                with(policy) { this@LookaheadDelegate.measure(wrappedDelegate, constraints) }
            )
            return this
        }

        /**
         * Intrinsic queries mirror the outer wrapper's but pass this delegate as scope and the
         * wrapped lookahead delegate as the measurable, so lookahead sizes come from the lookahead
         * tree.
         */
        override fun minIntrinsicWidth(height: Int): Int {
            val policy = this@IntrinsicMeasureNodeWrapper.measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.wrapped!!
            val wrappedDelegate = wrapped.lookaheadDelegate!!
            return with(policy) { this@LookaheadDelegate.minIntrinsicWidth(wrappedDelegate, height) }
        }

        override fun minIntrinsicHeight(width: Int): Int {
            val policy = this@IntrinsicMeasureNodeWrapper.measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.wrapped!!
            val wrappedDelegate = wrapped.lookaheadDelegate!!
            return with(policy) { this@LookaheadDelegate.minIntrinsicHeight(wrappedDelegate, width) }
        }

        override fun maxIntrinsicWidth(height: Int): Int {
            val policy = this@IntrinsicMeasureNodeWrapper.measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.wrapped!!
            val wrappedDelegate = wrapped.lookaheadDelegate!!
            return with(policy) { this@LookaheadDelegate.maxIntrinsicWidth(wrappedDelegate, height) }
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            val policy = this@IntrinsicMeasureNodeWrapper.measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.wrapped!!
            val wrappedDelegate = wrapped.lookaheadDelegate!!
            return with(policy) { this@LookaheadDelegate.maxIntrinsicHeight(wrappedDelegate, width) }
        }

        override fun calculateAlignmentLine(alignmentLine: androidx.compose.ui.layout.AlignmentLine): Int {
            // Cached in cachedAlignmentLinesMap so the outer wrapper's calculateAlignmentLine reads this
            // value rather than recomputing it.
            val value = calculateAlignmentAndPlaceChildAsNeeded(alignmentLine)
            cachedAlignmentLinesMap[alignmentLine] = value
            return value
        }
    }

    /**
     * One Paint shared by every wrapper: a 1-pixel blue stroke used only for the layout-bounds
     * outline in performDraw.
     */
    companion object {
        @JvmField
        val layoutBoundsPaint: androidx.compose.ui.graphics.Paint = androidx.compose.ui.graphics.Paint().apply {
            color = androidx.compose.ui.graphics.Color.Blue
            strokeWidth = 1.0f
            style = androidx.compose.ui.graphics.PaintingStyle.Stroke
        }
    }
}
