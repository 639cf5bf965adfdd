/*
 * Callback for a successful Coil load: turns the loaded drawable into a bitmap, blurs it through
 * PageUtils.blur with a fixed 25f argument, and publishes the result into the shared image state.
 */
package app.artist.banner

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.subscription.PageUtils
import graphics.drawableToBitmap
import coil.compose.AsyncImagePainter.State.Success as ImageSuccess

class BlurredBitmapLoader(
    private val context: Context,
    private val bitmapState: MutableState<ImageBitmap>
) : (ImageSuccess) -> Unit {

    override fun invoke(success: ImageSuccess) {
        val drawable = success.result.drawable
        val originalBitmap = drawableToBitmap(
            drawable
        )

        val blurredBitmap = PageUtils.blur(
            25f,
            context,
            originalBitmap
        )

        val imageBitmap: ImageBitmap = blurredBitmap.asImageBitmap()
        // Writing the state replaces any earlier image and makes composables that read bitmapState
        // recompose with the blurred one.
        bitmapState.value = imageBitmap
    }
}
