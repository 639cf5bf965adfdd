/*
 * Converts font sizes between sp and dp with a lookup table of matching sp and dp points, in
 * either direction. Both conversions go through the companion's interpolate, with the key and
 * value tables swapped. Equality and hashing compare the table contents.
 */
package app.font

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter

public class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : ScaleConverter {
    init {
        // The two tables are paired by index, and binarySearch in interpolate needs keys in
        // ascending order.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) { "Array lengths must match and be nonzero" }
    }

    override fun convertDpToSp(dp: Float): Float = Interpolator.interpolate(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float): Float = Interpolator.interpolate(sp, fromSpValues, toDpValues)

    /**
     * Arrays compare by identity by default, so contentEquals makes two converters with equal
     * tables equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int = 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"

    companion object Interpolator {
        // Linear interpolation between neighbouring table entries; past the last entry
        // the last ratio is extrapolated, below the first entry it starts from zero.
        fun interpolate(
            value: Float,
            keys: FloatArray,
            values: FloatArray,
        ): Float {
            val absValue = abs(value)
            val scale = sign(value)
            // A miss returns -(insertion point) - 1. For keys [8,10,20], a value of 15 gives -3,
            // so the insertion point is 2.
            val index = keys.binarySearch(absValue)

            return if (index >= 0) {
                scale * values[index]
            } else {
                // Take keys [8,10,20] and values [8,12,30]. A value of 15 gives lowerIndex 1 and
                // interpolates to 21, 4 gives -1 and maps to 4, and 40 gives 2 and maps to
                // 30/20*40 = 60.
                val lowerIndex = -(index + 1) - 1
                if (lowerIndex >= keys.size - 1) {
                    // Uses the signed value, so the sign is already kept without multiplying by
                    // scale.
                    if (keys[keys.size - 1] == 0f) 0f else values[keys.size - 1] / keys[keys.size - 1] * value
                } else {
                    val (key1, key2) =
                        when (lowerIndex) {
                            -1 -> 0f to keys[0]
                            else -> keys[lowerIndex] to keys[lowerIndex + 1]
                        }

                    val (value1, value2) =
                        when (lowerIndex) {
                            -1 -> 0f to values[0]
                            else -> values[lowerIndex] to values[lowerIndex + 1]
                        }

                    // Equal neighbouring keys (duplicates) would divide by zero, so the fraction
                    // becomes 0 instead.
                    val propValue = if (key1 == key2) 0f else (absValue - key1) / (key2 - key1)
                    val conBase = (value2 - value1)
                    val absConValue = value1 + max(0f, min(1f, propValue)) * conBase

                    scale * absConValue
                }
            }
        }
    }
}
