/*
 * Success callback for an async image load: it turns the loaded drawable into a bitmap, blurs it
 * and publishes the result to Compose state.
 */
package ui.albums

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.subscription.PageUtils
import coil.compose.AsyncImagePainter

private class BlurImageSetter(
    private val context: Context,
    private val bitmapState: MutableState<ImageBitmap>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(it: AsyncImagePainter.State.Success) {
        val bitmap = it.result.drawable.toBitmap()
        // PageUtils.blurBitmap receives the fixed value 25f, the context and the unblurred bitmap.
        val blurred = PageUtils.blurBitmap(25f, context, bitmap)
        // Writing the state value makes any composable that reads bitmapState recompose with the
        // blurred image.
        bitmapState.value = blurred.asImageBitmap()
    }
}
