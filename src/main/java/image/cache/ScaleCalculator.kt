package image.cache

import coil.size.Scale as ScaleType

object ScaleCalculator {
/**
 * Calculate the scale factor for resizing an image.
 *
 * @param srcWidth Source image width
 * @param srcHeight Source image height
 * @param dstWidth Destination width
 * @param dstHeight Destination height
 * @param scaleType The scaling algorithm to use
 * @return The calculated scale factor
 */
fun calculateScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scaleType: ScaleType
): Double {
    val widthScale = dstWidth.toDouble() / srcWidth
    val heightScale = dstHeight.toDouble() / srcHeight

    return when (scaleType) {
        ScaleType.FIT -> minOf(widthScale, heightScale)
        ScaleType.FILL -> maxOf(widthScale, heightScale)
    }
}
}
