package app.analytics

import h1.d1_2
import app.proto.s6_2
import routing.RouterRepository

class PackedSizeHelpers : s6_2, xj.f_2 {

    override fun a(): wj.f_2 {
        return qj.f_2()
    }

    override fun b(capacity: Int): ArrayList<Any?> {
        return ArrayList(capacity)
    }

    companion object {
        @JvmField
        var adjustTokenProvider: AdjustTokenProvider? = null

        @JvmField
        var routerRepository: RouterRepository? = null

        @JvmField
        val INSTANCE = PackedSizeHelpers()

        @JvmField
        val DEFAULT = PackedSizeHelpers()

        // Packs the raw bits of the first value into the high 32 bits and the second into the low 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // The mask stops sign extension of the second value from filling the high half; e.g.
            // -1.0f has bits 0xBF800000, which would otherwise set all top 32 bits.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun paintItems(
            layout: d2.h_2,
            canvas: h1.s_2,
            brush: h1.q?,
            alpha: Float,
            shadow: d1_2?,
            decoration: o2.i_2?,
            style: ac.f_2?,
            mode: Int
        ) {
            val items = layout.h
            val size = items.size
            for (index in 0 until size) {
                val item = items[index] as d2.k_2
                item.a.s(canvas, brush, alpha, shadow, decoration, style, mode)
                canvas.o(0.0f, item.a.e())
            }
        }

        @JvmStatic
        fun hasFiniteComponents(packed: Long): Boolean {
            // True only when both components are neither infinite nor NaN; the second is read only
            // if the first passes.
            val first = g1.c_2.c(packed)
            if (!first.isInfinite() && !first.isNaN()) {
                val second = g1.c_2.d(packed)
                if (!second.isInfinite() && !second.isNaN()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isSpecified(packed: Long): Boolean {
            // True for any packed value except g1.c_2.d, compared as a raw Long.
            return packed != g1.c_2.d
        }
    }
}
