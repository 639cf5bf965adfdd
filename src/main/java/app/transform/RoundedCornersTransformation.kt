/*
 * Draws a bitmap into a new bitmap of the requested size, scaled to fill it and centred, with each
 * corner clipped to its own radius. The output size comes from the input, from the requested pixel
 * size, or from a scale factor when one side is undefined. A BitmapShader with a
 * translate-and-scale matrix paints the image through a rounded-rect path. Equality, hash and
 * cache key all depend only on the four radii.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import image.cache.ScaleCalculator
import coil.size.isOriginal
import coil.size.Dimension.Pixels
import coil.size.Scale
import coil.size.Size
import kotlin.math.roundToInt

/**
 * A [Transformation] that crops an image as a round rect.
 */
class RoundedCornersTransformation(
    private val topLeft: Float = 0f,
    private val topRight: Float = 0f,
    private val bottomLeft: Float = 0f,
    private val bottomRight: Float = 0f,
) : Transformation {

    /**
     * Includes every radius, so transformations with different radii get different keys.
     */
    private val cacheKey = "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    init {
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) { "All radii must be >= 0." }
    }

    override fun key() = cacheKey

    override fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val (widthPx, heightPx) = if (size.isOriginal) {
            input.width to input.height
        } else {
            val width = size.width
            val height = size.height
            if (width is Pixels && height is Pixels) {
                width.px to height.px
            } else {
                // An undefined side is passed to ScaleCalculator as Int.MIN_VALUE, and the one
                // factor it returns scales both input sides.
                val w = (size.width as? Pixels)?.px ?: Int.MIN_VALUE
                val h = (size.height as? Pixels)?.px ?: Int.MIN_VALUE
                val mul = ScaleCalculator.calculateScale(input.width, input.height, w, h, Scale.FILL)
                (input.width * mul).roundToInt() to (input.height * mul).roundToInt()
            }
        }

        // The input's config is used if it has one, otherwise ARGB_8888.
        val output = Bitmap.createBitmap(widthPx, heightPx, input.config ?: Bitmap.Config.ARGB_8888)

        // Center the transformed image.
        val canvas = Canvas(output)
        // Clears the output so that only the area inside the path gets pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val matrix = Matrix()
        val scale = ScaleCalculator.calculateScale(input.width, input.height, widthPx, heightPx, Scale.FILL).toFloat()
        val dx = (output.width - input.width * scale) / 2
        val dy = (output.height - input.height * scale) / 2
        // preScale after setTranslate applies the scale first and then the shift. If the scale
        // were 1 with a 100-wide input and 50-wide output, dx would be -25, cropping 25px from
        // each side.
        matrix.setTranslate(dx, dy)
        matrix.preScale(scale, scale)

        // Apply the round rect path.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // Android expects x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other is RoundedCornersTransformation -> {
            topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
        }
        else -> false
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }

}
