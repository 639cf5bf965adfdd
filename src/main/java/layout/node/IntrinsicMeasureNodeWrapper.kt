package layout.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.d_2
import androidx.compose.ui.node.j_2
import u1.x0_2

/**
 * Coordinator that measures, places and draws its wrapped coordinator through an [IntrinsicMeasurePolicy].
 */
class IntrinsicMeasureNodeWrapper(
    layoutNode: d_2,
    measurePolicy: IntrinsicMeasurePolicy
) : j_2(layoutNode) {
    @JvmField
    var lookaheadConstraints: r2.a_2? = null

    @JvmField
    var measurePolicy: IntrinsicMeasurePolicy = measurePolicy

    /**
     * Created up front only when the node's D is non-null; otherwise N0 creates it on demand.
     */
    @JvmField
    var lookaheadDelegate: androidx.compose.ui.node.f_2? =
        if (layoutNode.D != null) LookaheadDelegate() else null

    /**
     * Repeated calls keep the existing delegate, so the alignment lines it has cached survive.
     */
    override fun N0() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegate()
        }
    }

    override fun Y0(): androidx.compose.ui.node.f_2? = lookaheadDelegate

    override fun b1(): Modifier.c_2 = measurePolicy.node

    /**
     * Order matters: h0 takes the constraints first, then the policy measures the wrapped
     * coordinator, r1 takes the result, and m1 runs last.
     */
    override fun D(constraints: Long): x0_2 {
        h0(constraints)
        val policy = measurePolicy
        // A policy that is not u1.k_2 measures the wrapped coordinator directly; K must be
        // non-null by now.
        if (policy !is u1.k_2) {
            val wrapped = K!!
            r1(with(policy) { this@IntrinsicMeasureNodeWrapper.measure(wrapped, constraints) })
            m1()
            return this
        }
        K!!
        val lookahead = lookaheadDelegate!!
        val lookaheadResult = lookahead.r0()
        lookaheadResult.f()
        lookaheadResult.e()
        lookaheadConstraints!!
        // This path always ends in a NullPointerException.
        throw NullPointerException()
    }

    /**
     * Intrinsic queries go to the policy with this wrapper as scope; K!! throws if nothing is
     * wrapped.
     */
    override fun U(height: Int): Int {
        val policy = measurePolicy
        if (policy !is u1.k_2) {
            val wrapped = K!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.minIntrinsicWidth(wrapped, height) }
        }
        K!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        r2.b_2.b(height, 0, 13)
        val layoutDirection = J.T
        throw NullPointerException()
    }

    override fun c(width: Int): Int {
        val policy = measurePolicy
        if (policy !is u1.k_2) {
            val wrapped = K!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.minIntrinsicHeight(wrapped, width) }
        }
        K!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        r2.b_2.b(width, 0, 13)
        val layoutDirection = J.T
        throw NullPointerException()
    }

    override fun w(height: Int): Int {
        val policy = measurePolicy
        if (policy !is u1.k_2) {
            val wrapped = K!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.maxIntrinsicWidth(wrapped, height) }
        }
        K!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        r2.b_2.b(0, height, 7)
        val layoutDirection = J.T
        throw NullPointerException()
    }

    override fun z(width: Int): Int {
        val policy = measurePolicy
        if (policy !is u1.k_2) {
            val wrapped = K!!
            return with(policy) { this@IntrinsicMeasureNodeWrapper.maxIntrinsicHeight(wrapped, width) }
        }
        K!!
        val minMax = IntrinsicMinMax.Min
        val widthHeight = IntrinsicWidthHeight.Width
        r2.b_2.b(0, width, 7)
        val layoutDirection = J.T
        throw NullPointerException()
    }

    /**
     * p1 always records the position and layer; n1 and r0().d() are skipped while G is set.
     */
    override fun c0(
        position: Long,
        zIndex: Float,
        layerBlock: ((h1.o0_2) -> Unit)?
    ) {
        p1(position, zIndex, layerBlock)
        if (G) return
        n1()
        r0().d()
    }

    /**
     * With a lookahead delegate, its cached value is reused; a line it never computed reads as
     * Int.MIN_VALUE.
     */
    override fun i0(alignmentLine: u1.a_2): Int {
        val delegate = lookaheadDelegate
        return if (delegate != null) {
            (delegate.O[alignmentLine] as Int?) ?: Int.MIN_VALUE
        } else {
            dp.d_2.c(this, alignmentLine)
        }
    }

    /**
     * The wrapped content draws first, so the bounds outline is painted on top of it.
     */
    override fun o1(canvas: h1.s_2) {
        val wrapped = K!!
        wrapped.F0(canvas)
        if (k2.b_2.c(J).showLayoutBounds) {
            val size = D
            // Inset by half a pixel, with width from the high 32 bits of D; for 100x40 the
            // rectangle spans 0.5..99.5 by 0.5..39.5.
            canvas.q(
                g1.d_2(0.5f, 0.5f, (size shr 32).toInt() - 0.5f, r2.m_2.b(size) - 0.5f),
                layoutBoundsPaint
            )
        }
    }

    /**
     * Lookahead pass: the same policy measures the wrapped coordinator's lookahead delegate, which
     * must exist, or Y0()!! throws.
     */
    inner class LookaheadDelegate : androidx.compose.ui.node.f_2(this@IntrinsicMeasureNodeWrapper) {
        override fun D(constraints: Long): x0_2 {
            h0(constraints)
            // Stored so the outer wrapper keeps the constraints from the most recent lookahead
            // measure.
            lookaheadConstraints = r2.a_2(constraints)
            val policy = measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.K!!
            val wrappedDelegate = wrapped.Y0()!!
            androidx.compose.ui.node.f_2.y0(
                this,
                with(policy) { this@LookaheadDelegate.measure(wrappedDelegate, constraints) }
            )
            return this
        }

        override fun U(height: Int): Int {
            val policy = measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.K!!
            val wrappedDelegate = wrapped.Y0()!!
            return with(policy) { this@LookaheadDelegate.minIntrinsicWidth(wrappedDelegate, height) }
        }

        override fun c(width: Int): Int {
            val policy = measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.K!!
            val wrappedDelegate = wrapped.Y0()!!
            return with(policy) { this@LookaheadDelegate.minIntrinsicHeight(wrappedDelegate, width) }
        }

        override fun w(height: Int): Int {
            val policy = measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.K!!
            val wrappedDelegate = wrapped.Y0()!!
            return with(policy) { this@LookaheadDelegate.maxIntrinsicWidth(wrappedDelegate, height) }
        }

        override fun z(width: Int): Int {
            val policy = measurePolicy
            val wrapped = this@IntrinsicMeasureNodeWrapper.K!!
            val wrappedDelegate = wrapped.Y0()!!
            return with(policy) { this@LookaheadDelegate.maxIntrinsicHeight(wrappedDelegate, width) }
        }

        override fun i0(alignmentLine: u1.a_2): Int {
            // Cached in O so the outer wrapper's i0 reads this value rather than recomputing it.
            val value = dp.d_2.c(this, alignmentLine)
            O[alignmentLine] = value
            return value
        }
    }

    companion object {
        /**
         * One paint object, shared by every instance, draws all layout-bounds outlines.
         */
        @JvmField
        val layoutBoundsPaint: h1.f_2 = h1.g_2.a().apply {
            l(h1.w_2.f)
            v(1.0f)
            w(1)
        }
    }
}
