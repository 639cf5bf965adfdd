/*
 * Shows a remote image over a blurred copy of itself. RemoteImage loads the address held in
 * imageState, and on success BlurBitmapAction writes a blurred bitmap back into that same state.
 * BlurredBackground reads the bitmap, which stays null until the first load succeeds, so the
 * background appears only after the image arrives.
 */
package app.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.components.RemoteImage
import app.ui.composables.BlurredBackground

@Composable
fun AsyncImage(
    modifier: Modifier = Modifier,
    imageUrl: String
) {
    val context = LocalContext.current
    // The state is keyed on imageUrl, so a later imageUrl argument replaces the stored one.
    val imageState = remember(imageUrl) { mutableStateOf(ImageState(imageUrl = imageUrl)) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so it sits beneath the image inside the Box.
        BlurredBackground(imageState.value.bitmap)
        RemoteImage(
            modifier = Modifier.fillMaxWidth(),
            url = imageState.value.imageUrl,
            onSuccess = BlurBitmapAction(context, imageState),
        )
    }
}
