/*
 * Shows a banner: an image fetched from the structure's "imageUrl" field, a gradient laid over it,
 * and the structure's first child rendered on top, all stacked in one Box whose modifier is
 * extended from the structure. The image and the gradient share one height, derived from the
 * screen width. Coil loads the image asynchronously, showing a placeholder until it arrives, with
 * the disk cache enabled and decoding to RGB_565.
 */
package app.articlecard

import app.ui.common.children
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiStructureProperties.getModifier as structureStyle
import messages.PendingMessage as UiEvent
import json.layout.toModifier as applyStyle
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.structure.renderStructure as RenderStructure
import ro.orange.games.R

@Composable
internal fun renderBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onClick: ((UiEvent) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    // The value is the screen width divided by 2.1, so a 420dp wide screen gives 200dp; it is used
    // only as the height of the image and the overlay.
    val width = (configuration.screenWidthDp / 2.1).toFloat()
    // A failing lookup falls back to an empty url; a missing one stays null
    val src = runCatching {
        structure.data.get("imageUrl")?.asString
    }.getOrDefault("")
    val imageUrl = androidx.activity.y_2.buildImageUrl(src, 0, 0, null, "jpeg", 0)
    Box(modifier = modifier.applyStyle(structureStyle(structure))) {
        // RGB_565 keeps no alpha and uses two bytes per pixel, half the memory of ARGB_8888.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.drawable.ic_games_placeholder)
                .diskCachePolicy(CachePolicy.ENABLED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build()
        )
        // Crop scales the image to cover the full width and the fixed height, cutting off whatever
        // overflows.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(width.dp),
            contentScale = ContentScale.Crop
        )
        // Shade over the image, drawn from the bottom up
        Box(
            modifier = Modifier.fillMaxSize().height(width.dp).background(
                Brush.verticalGradient(
                    listOf(
                        LocalAppColors.current.gradientPrimary,
                        LocalAppColors.current.gradientPrimary,
                        LocalAppColors.current.gradientSecondary
                    ),
                    startY = Float.POSITIVE_INFINITY,
                    endY = 0f
                )
            )
        )
        // Drawn last, so it sits above the image and the shade; it reuses the caller's modifier,
        // and an empty children list throws here.
        RenderStructure(structure.children[0], modifier, tag, onClick)
    }
}
