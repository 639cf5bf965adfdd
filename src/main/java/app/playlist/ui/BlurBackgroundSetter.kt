/*
 * Success callback for a Coil image load: converts the loaded drawable to a bitmap and stores a
 * blurred copy in shared Compose state.
 */
package app.playlist.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.subscription.PageUtils
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter

class BlurBackgroundSetter(val context: Context, private val state: MutableState<ImageBitmap>) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(result: AsyncImagePainter.State.Success) {
        val bitmap = result.result.drawable.toBitmap()
        // Assigning the state value makes composables that read it recompose.
        this.state.value = PageUtils.blur(25f, context, bitmap).asImageBitmap()
    }
}
