package arcade

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import app.subscription.blurBitmap
import app.ui.field.c_2

class BlurBackgroundAction(
    private val context: Context,
    private val state: MutableState<ImageBitmap?>
) : (Any) -> Unit {
    override operator fun invoke(success: Any) {
        val event = success as c_2.b_2.d_2
        val drawable = event.b.a
        val bitmap = drawable.toBitmap()

        val blurredBmp = blurBitmap(25f, context, bitmap)
        state.value = blurredBmp.asImageBitmap()
    }
}
