package app.util

import androidx.activity.y_2

/**
 * The served JPEG of the image at [url] sized to [width] (and [height] when given) pixels.
 */
fun buildImageUrl(url: String?, width: Int, height: Int? = null): String =
    y_2.buildImageUrl(url, width, height, null, "jpeg", 0)

/** [buildImageUrl] for this URL, in [format]. */
@JvmName("buildImageUrlOf")
fun String?.buildImageUrl(width: Int, height: Int? = null, format: String = "jpeg"): String =
    y_2.buildImageUrl(this, width, height, null, format, 0)
