/*
 * On a successful image load, turns the loaded drawable into a bitmap, blurs it and stores the
 * result in the shared ImageState.
 */
package app.image

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import app.subscription.PageUtils
import coil.compose.AsyncImagePainter
import androidx.core.graphics.drawable.toBitmap

class BlurBitmapAction(
    private val context: Context,
    private val imageState: MutableState<ImageState>
) : (AsyncImagePainter.State.Success) -> Unit {

    override fun invoke(it: AsyncImagePainter.State.Success) {
        val drawable = it.result.drawable
        // copy keeps imageUrl unchanged and replaces only bitmap; assigning a new state value
        // makes readers such as BlurredBackground recompose.
        imageState.value = imageState.value.copy(
            bitmap = PageUtils.blur(20f, context, drawable.toBitmap()).asImageBitmap()
        )
    }
}
