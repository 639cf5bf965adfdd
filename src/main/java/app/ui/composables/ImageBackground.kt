package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.components.RemoteImage

/**
 * A hero carousel's backdrop: the image at [imageUrl] filling the area behind [content], which gets
 * the same address (for its own cover).
 */
@Composable
fun ImageBackground(imageUrl: String, modifier: Modifier = Modifier, content: @Composable (String) -> Unit) {
    Box(modifier = modifier) {
        RemoteImage(modifier = Modifier.matchParentSize(), url = imageUrl, contentScale = ContentScale.Crop)
        content(imageUrl)
    }
}
