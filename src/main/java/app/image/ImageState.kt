/*
 * Holds the image address and its blurred bitmap; both start null.
 */
package app.image

import androidx.compose.ui.graphics.ImageBitmap

data class ImageState(
    val imageUrl: String? = null,
    val bitmap: ImageBitmap? = null
)
