/*
 * Acts as a callback for a finished image load: it turns the loaded drawable into a bitmap, blurs
 * it with blurBitmap, and stores the result in the shared state, where readers of that state pick
 * up the blurred image.
 */
package arcade

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.subscription.PageUtils.blurBitmap
import coil.compose.AsyncImagePainter

class BlurBackgroundAction(
    private val context: Context,
    private val state: MutableState<ImageBitmap?>
) : (Any) -> Unit {
    override operator fun invoke(success: Any) {
        // The unchecked cast throws ClassCastException for any other argument, so only a success
        // state may be passed.
        val event = success as AsyncImagePainter.State.Success
        val drawable = event.result.drawable
        val bitmap = drawable.toBitmap()

        val blurredBmp = blurBitmap(25f, context, bitmap)
        state.value = blurredBmp.asImageBitmap()
    }
}
