/*
 * Builds a hero banner from a UIStructure. heroSection sets up a full-size Box with the hero
 * background, and heroContent fills it from the structure's imageUrl and title fields. heroContent
 * emits its image, gradientSpacer and row straight into that Box, so all three stack in the
 * bottom-start corner: the gradient lies over the image, and the cover-and-title row sits on top.
 */
package app.artist.banner

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.pages.UiStructureProperties.getModifier
import coil.request.ImageRequest as ImageLoadRequest
import app.ui.components.RemoteImage
import coil.compose.rememberAsyncImagePainter as rememberRequestPainter
import messages.PendingMessage
import modifiers.combineModifiers
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

/**
 * Renders the hero banner content: a full-width image with a gradient below it,
 * followed by a row with the cover image and the title.
 * Nothing is shown when the structure has no image URL.
 */
@Composable
fun heroContent(structure: UIStructure, modifier: Modifier, isTrack: Boolean = true) {
    // Screen width in dp; dividing by 4.5 gives the cover width, so a 360 dp screen gives an 80 dp
    // cover.
    val scrWidth = LocalConfiguration.current.screenWidthDp
    val imageWidth = ((scrWidth / 4.5))
    // runCatching turns any failure while reading these fields into null, so bad data gives no
    // banner or an empty title instead of a crash.
    val imageUrl: String? = structure.data.runCatching { get("imageUrl").asString }.getOrNull()
    val title: String? = structure.data.runCatching { get("title").asString }.getOrNull()
    // Without an image URL nothing is emitted at all; a missing title only leaves the text empty.
    imageUrl?.let { uric ->
        val imgUrl = androidx.activity.y_2.buildImageUrl(uric, scrWidth, null, null, null, 28)
        val placeholderRes =
            if (isTrack) R.drawable.ic_track_placeholder else R.drawable.ic_audiobook_placeholder
        val ctx = LocalContext.current
        // Placeholder and error use the same drawable, so a failed load looks the same as one
        // still in progress.
        val rq = ImageLoadRequest.Builder(ctx).apply {
            data(imgUrl)
            placeholder(placeholderRes)
            error(placeholderRes)
        }.build()
        val imgPainter = rememberRequestPainter(rq)
        // Base image background (full width, cropped to a fixed height)
        Image(
            painter = imgPainter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp),
            contentScale = ContentScale.Crop
        )
        // It has the same 170 dp height, full width and bottom-start slot as the image, so the
        // gradient covers exactly the image's area.
        gradientSpacer(170.dp)
        Row(
            modifier = modifier.padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FillBounds stretches the picture to its bounds without keeping the aspect ratio.
            RemoteImage(
                modifier = Modifier.width(imageWidth.dp),
                url = imgUrl,
                crossfade = false,
                error = painterResource(placeholderRes), placeholder = painterResource(placeholderRes),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UiDefaults.typographyProvider.current.h3.copy(
                    color = UiDefaults.colorPaletteProvider.current.heroTitle,
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                )
            )
        }
    }
}

@Composable
fun heroSection(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    listener: ((PendingMessage) -> Unit)? = null
) {
    // The caller's modifier is merged with the one read from the structure before it fills the
    // parent.
    val baseModifier =
                combineModifiers(
                    modifier,
                    getModifier(structure)
                ).fillMaxSize()
    // Only this exact template counts as a track; any other template gets the audiobook
    // placeholder.
    val isTrack = structure.template == "HeroMetaDataGenre"
    val backgroundColor = UiDefaults.colorPaletteProvider.current.heroBackground
    val finalModifier = baseModifier.background(backgroundColor)
    Box(modifier = finalModifier, contentAlignment = Alignment.BottomStart) {
        // Gets the caller's original modifier, not baseModifier; heroContent applies it to its
        // title row.
        heroContent(structure, modifier, isTrack)
    }
}
 @Composable
 fun gradientSpacer(height: Dp) {
     val localDensity = LocalDensity.current
     val gradientColors =
         listOf(UiDefaults.colorPaletteProvider.current.gradientStart, UiDefaults.colorPaletteProvider.current.gradientEnd)

     // Brush gradients take pixel offsets, so the dp height is converted; at density 2.0 a 170 dp
     // spacer ends its gradient at 340 px, its own height.
     val didLivePlaybackResource = with(localDensity) {
         height.toPx()
     }
     Spacer(
         modifier = Modifier
             .background(
                 Brush.verticalGradient(
                     gradientColors,
                     0f,
                     didLivePlaybackResource
                 )
             )
             .fillMaxWidth()
             .height(height)

     )
 }
