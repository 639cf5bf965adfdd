package app.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * The backdrop of the hero and player screens: the already blurred cover, filling the area behind
 * the content and dimmed so the text above stays readable. Nothing is drawn until a cover is given.
 */
@Composable
fun BlurredBackground(bitmap: ImageBitmap?, modifier: Modifier = Modifier) {
    bitmap?.let {
        Image(
            bitmap = it,
            contentDescription = null,
            modifier = modifier.fillMaxSize().alpha(0.4f),
            contentScale = ContentScale.Crop
        )
    }
}
