package app.transform

import android.graphics.Bitmap
import coil.size.Size

/**
 * Transforms a [Bitmap] for a requested [Size].
 */
interface Transformation {

    /** Returns the cache key of this transformation. */
    fun key(): String

    /**
     * Transforms [input] and returns the result.
     *
     * @param input The [Bitmap] to transform.
     * @param size The requested output size.
     */
    fun transform(input: Bitmap, size: Size): Bitmap
}
