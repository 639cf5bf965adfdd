/*
 * Runs when the cover image fails to load and sets imageState to null, so the banner no longer
 * shows an earlier blurred image.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import coil.compose.AsyncImagePainter
import kotlin.jvm.internal.Lambda

class ClearStateLambda(
    private val imageState: MutableState<ImageBitmap?>
) : Lambda<Unit>(1), (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(p1: AsyncImagePainter.State.Error) {
        imageState.value = null
    }
}
