package layout.node

import u1.e0_2
import u1.g0_2
import u1.h0_2
import u1.l_2
import u1.m_2

/**
 * Measures a single measurable and reports its intrinsic sizes.
 */
interface IntrinsicMeasurePolicy : ModifierNodeHolder {
    /**
     * Receivers supply the scope: the wrapper passes itself, or its lookahead delegate, as the
     * receiver for every call.
     */
    fun m_2.minIntrinsicWidth(
        measurable: l_2,
        widthConstLayout: Int
    ): Int

    fun m_2.minIntrinsicHeight(
        measurable: l_2,
        widthLayoutConst: Int
    ): Int

    fun h0_2.measure(
        measurable: e0_2,
        constraints: Long
    ): g0_2

    fun m_2.maxIntrinsicWidth(
        measurable: l_2,
        widthConstLayout: Int
    ): Int

    fun m_2.maxIntrinsicHeight(
        measurable: l_2,
        widthConstLayout: Int
    ): Int
}
