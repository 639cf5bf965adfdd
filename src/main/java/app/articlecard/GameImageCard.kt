/*
 * Renders a fixed-size game image loaded through Coil, with a placeholder, a crossfade and
 * optional rounded corners. On top of the image it draws either a favorite toggle or a radial
 * gradient. The image URL is built from the raw URL plus the card's size and format, and the
 * corner radius is read from a dimension resource. Helper functions pull the raw image URL out of
 * a UIStructure's itemData JSON.
 */
package app.articlecard

import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ro.orange.games.R
import app.pages.UiDefaults
import app.ui.components.ImageButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import evtetra.artifact.rendering.ui.model.UIStructure
import androidx.compose.ui.res.painterResource
import app.util.buildImageUrl

/**
 * Reusable composable for rendering game images with overlay elements
 */
@Composable
fun GameImageCard(
    imageUrl: String,
    width: Int,
    height: Int,
    showFavorite: Boolean,
    isFavorite: Boolean = false,
    roundedCorners: Boolean = true,
    showGradient: Boolean = true,
    onFavoriteClick: (() -> Unit)? = null,
    format: String = "jpg"
) {

    val context = LocalContext.current


    // The card's width, height and format are passed to the URL builder together with the raw URL.
    val completeImageUrl = imageUrl.buildImageUrl(
        width = width,
        height = height,
        format = format
    )
    // Corner radius comes from resources; without rounded corners it is 0
    val cornerValue = TypedValue()
    // The resource is read even when rounding is off; resolveRefs set to true follows references
    // through to the final value.
    context.resources?.getValue(R.dimen.cards_corner_radius, cornerValue, true)
    // A radius of 0 makes the transformation below keep square corners on all four sides.
    val radius = if (roundedCorners) cornerValue.float else 0f
    val imageRequest = ImageRequest.Builder(context)
        .data(completeImageUrl)
        .placeholder(R.drawable.ic_games_placeholder)
        .apply {
            // Fades the loaded image in over 600 milliseconds, replacing the placeholder.
            crossfade(600)
            transformations(
                RoundedCornersTransformation(
                    topLeft = radius,
                    topRight = radius,
                    bottomLeft = radius,
                    bottomRight = radius
                )
            )
        }
        .build()

    // Children stack in order, so the overlay declared after AsyncImage sits above the image;
    // width and height are used as dp here.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
    ) {
        // Image with optional rounded corners
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Favorite button overlay
        if (showFavorite) {
            // If showFavorite is true but there is no callback, neither the button nor the
            // gradient is drawn.
            onFavoriteClick?.let { onClick ->
                val iconRes = if (isFavorite) {
                    R.drawable.ic_favorite_filled
                } else {
                    R.drawable.ic_favorite_outlined
                }
                // A favorite gets the filled icon with the accent tint; otherwise the outlined
                // icon uses the textPrimary tint.
                val iconTint = if (isFavorite) {
                    UiDefaults.colorPaletteProvider.current.accent
                } else {
                    UiDefaults.colorPaletteProvider.current.textPrimary
                }

                // The button fills the whole card, so a tap anywhere on the image calls onClick,
                // while the icon itself stays 24 dp.
                ImageButton(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(iconRes),
                    contentDescription = "Favorite button",
                    onClick = onClick,
                    iconModifier = Modifier.size(24.dp),
                    tint = iconTint
                )
            }
        } else if (showGradient) {
            // Gradient overlay when no favorite button is shown
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.radialGradient(
                            listOf(
                                UiDefaults.colorPaletteProvider.current.gradientStart,
                                UiDefaults.colorPaletteProvider.current.gradientEnd

                            ),
                            center = Offset.Infinite,
                            radius = width * 2f
                        )
                    )
            )
        }
    }
}

/**
 * Extension function to extract the actual image URL from UIStructure item data
 */
fun UIStructure.getImageUrl(): String? {
    // Expects itemData to exist as a JSON object; only a missing imageUrl field yields null.
    val itemData = data.get("itemData").asJsonObject
    return itemData.get("imageUrl")?.asString
}

/**
 * Without a distinct JVM name, this function and the extension above would both compile to
 * getImageUrl(UIStructure) and clash.
 */
@JvmName("imageUrlOf")
fun getImageUrl(structure: UIStructure) = structure.getImageUrl()
