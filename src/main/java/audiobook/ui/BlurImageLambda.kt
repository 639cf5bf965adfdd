/*
 * Runs when the cover image loads. It turns the loaded drawable into a bitmap, blurs it with
 * PageUtils.blur using 25.0f and the context, and stores the result in imageState.
 */
package audiobook.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import kotlin.jvm.internal.Lambda
import app.subscription.PageUtils

class BlurImageLambda(
    private val context: Context,
    private val imageState: MutableState<ImageBitmap?>
) : Lambda<Unit>(1), (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(p1: AsyncImagePainter.State.Success) {
        val drawable = p1.result.drawable
        val bitmap = drawable.toBitmap()
        val blurred = PageUtils.blur(25.0f, context, bitmap)
        val imageState = blurred.asImageBitmap()
        // Writing to the MutableState makes every composable that reads it recompose, such as the
        // banner in AudiobookContent.
        this.imageState.value = imageState
    }
}
