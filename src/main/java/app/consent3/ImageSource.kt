/*
 * Names the four ways an image can be supplied: a URL string, a ready Drawable, a drawable
 * resource id, or a Bitmap; each image uses exactly one subtype.
 */
package app.consent3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

sealed class ImageSource {
    data class ImageUrl(
        val imageUrl: String
    ) : ImageSource() {
        companion object
    }

    data class ImageDrawable(
        val drawable: Drawable
    ) : ImageSource()

    data class ImageDrawableId(
        val drawableResId: Int
    ) : ImageSource()

    data class ImageBitmap(
        val bitmap: Bitmap
    ) : ImageSource()
}
