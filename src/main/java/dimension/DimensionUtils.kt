package dimension

import android.content.Context
import android.util.TypedValue

/** Density-independent sizes of the consent views in pixels: whole dp to whole pixels. */
object DimensionUtils {
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun dpToPx(dp: Int, context: Context): Int = dpToPx(dp.toFloat(), context).toInt()

    fun dpToPxInt(dp: Int, context: Context): Int = dpToPx(dp, context)
}
