/*
 * Collects static helpers for Compose drawing and packed geometry values, plus access to the
 * app-wide component. Two floats are packed into one Long, high bits first, which matches the x
 * and y order that Offset reads back. The file-level suppression lets this code use Compose
 * members that are otherwise not visible from here, such as the Offset constructor that takes a
 * Long.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.analytics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.style.TextDecoration
import app.proto.s6_2
import analytics.AppServices
import appcontainer.AppComponent

class PackedSizeHelpers : s6_2 {

    /**
     * Returns an empty list; the capacity only sizes the initial backing array.
     */
    fun b(capacity: Int): ArrayList<Any?> {
        return ArrayList(capacity)
    }

    companion object {
        /** The app-wide component (application, config, session), set by MainApplication. */
        @JvmStatic
        val connector: AppComponent
            get() = AppServices.connector

        /**
         * INSTANCE and DEFAULT are two distinct instances, so they are not equal by reference.
         */
        @JvmField
        val INSTANCE = PackedSizeHelpers()

        @JvmField
        val DEFAULT = PackedSizeHelpers()

        // Packs the raw bits of the first value into the high 32 bits and the second into the low 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // The mask below is needed because a negative float's bits sign-extend when widened to
            // Long, which would otherwise overwrite the high half. For example, packFloats(1f, 2f)
            // gives 0x3F800000_40000000.
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun paintItems(
            layout: MultiParagraph,
            canvas: Canvas,
            brush: Brush,
            alpha: Float,
            shadow: Shadow?,
            decoration: TextDecoration?,
            style: DrawStyle?,
            mode: BlendMode
        ) {
            // Each paragraph is painted and the canvas then moves down by that paragraph's height,
            // so the next one lands below it. The canvas is left translated by the sum of all the
            // heights.
            val items = layout.paragraphInfoList
            val size = items.size
            for (index in 0 until size) {
                val item = items[index]
                item.paragraph.paint(canvas, brush, alpha, shadow, decoration, style, mode)
                canvas.translate(0.0f, item.paragraph.height)
            }
        }

        @JvmStatic
        fun hasFiniteComponents(packed: Long): Boolean {
            // x comes from the high 32 bits and y from the low 32. For example, packFloats(1f,
            // Float.NaN) fails the second check and returns false.
            val first = Offset(packed).x
            if (!first.isInfinite() && !first.isNaN()) {
                val second = Offset(packed).y
                if (!second.isInfinite() && !second.isNaN()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isSpecified(packed: Long): Boolean {
            // True for any packed value except Offset.Unspecified, compared as a raw Long.
            return packed != Offset.Unspecified.packedValue
        }
    }
}
