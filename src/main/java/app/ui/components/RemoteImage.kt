package app.ui.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

/**
 * An image loaded from [url] by coil. [placeholder] shows while it loads and [error] when it
 * fails; each may be a Painter, an ImageBitmap or an ImageVector. [rounded] gives small rounded
 * corners (game icons), [circle] a round crop (artists). [onSuccess] gets the loaded image,
 * [onError] the failure.
 */
@Composable
fun RemoteImage(
    modifier: Modifier = Modifier,
    url: String? = null,
    rounded: Boolean = false,
    circle: Boolean = false,
    placeholder: Any? = null,
    error: Any? = placeholder,
    contentScale: ContentScale = ContentScale.Crop,
    crossfade: Boolean = true,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
) {
    val shaped = when {
        circle -> modifier.clip(CircleShape)
        rounded -> modifier.clip(RoundedCornerShape(8.dp))
        else -> modifier
    }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(crossfade).build(),
        contentDescription = null,
        modifier = shaped,
        placeholder = painterOf(placeholder),
        error = painterOf(error),
        contentScale = contentScale,
        onSuccess = onSuccess,
        onError = onError,
    )
}

@Composable
private fun painterOf(image: Any?): Painter? = when (image) {
    is Painter -> image
    is ImageBitmap -> BitmapPainter(image)
    is ImageVector -> rememberVectorPainter(image)
    else -> null
}
