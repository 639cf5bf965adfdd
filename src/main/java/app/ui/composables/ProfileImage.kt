/*
 * Shows the profile avatar as an Image, choosing the premium or standard drawable from the premium
 * flag and loading it through the Android context supplied by UiDefaults. The loaded Drawable is
 * turned into a Compose Painter by remember, keyed on that drawable. When loading yields null,
 * BlankPainter is used instead, so the Image still lays out but draws nothing.
 */
package app.ui.composables

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.pages.UiDefaults
import com.google.accompanist.drawablepainter.DrawablePainter
import ro.orange.games.R

@Composable
fun drawProfileImage (
    painter: Painter = painterResource(
        R.drawable.ic_profile
    ),
    contentDescription: String = "Profile",
    modifier: Modifier = Modifier.size(
        34.dp
    ),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    premium: Boolean = false
) {
    // The !! throws if no context was provided through this composition local, so a provider must
    // sit above this composable.
    val context = UiDefaults.contextProvider.current!!
    val drawable = ContextCompat.getDrawable(
        context,
        if (premium) R.drawable.ic_profile_premium else R.drawable.ic_profile
    )

    // The painter is rebuilt only when getDrawable hands back a different Drawable object than the
    // previous composition.
    val painter = remember(drawable) {
        // Bitmap and color drawables map onto Compose's own painters, while any other kind goes
        // through DrawablePainter, after mutate() so its state changes stay off the shared
        // resource state.
        when (drawable) {
            null -> BlankPainter
            is BitmapDrawable -> BitmapPainter(drawable.bitmap.asImageBitmap())
            is ColorDrawable -> ColorPainter(Color(drawable.color))
            else -> DrawablePainter(drawable.mutate())
        }
    }

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
    )
}

// Draws nothing; used when the drawable could not be loaded
private object BlankPainter : Painter() {
    /**
     * An unspecified intrinsic size leaves sizing to the modifier, which is 34.dp by default.
     */
    override val intrinsicSize: Size get() = Size.Unspecified
    override fun DrawScope.onDraw() {}
}
