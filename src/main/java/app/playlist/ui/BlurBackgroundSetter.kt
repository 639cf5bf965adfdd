package app.playlist.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.subscription.PageUtils
import f9.c_2.b_2.d_2
import o3.b_2

class BlurBackgroundSetter(val context: Context, private val state: MutableState<ImageBitmap>) : (d_2) -> Unit {
    override fun invoke(result: d_2) {
        val bitmap = b_2.a(result.b.a)
        // Each result replaces the state's bitmap, so composables reading this state recompose
        // with the new blurred image.
        this.state.value = PageUtils.blur(25f, context, bitmap).asImageBitmap()
    }
}
