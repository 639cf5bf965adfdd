/*
 * Renders a voucher card from a UI structure's JSON. VoucherDetails reads the item data and sizes
 * the card from the screen width, using ratios from custom properties. It requests an image sized
 * to that width, overlays the name at the bottom, and on click emits an OpenStructureAction built
 * from the item id and a localized title. VoucherImage loads the picture with a fallback drawable
 * and lays a gradient over it so its lower part blends into the card.
 */
package voucher.ui

import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.action.OpenStructureAction
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as Action
import ro.orange.games.R
import app.ui.theme.appColors
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.PageStructures.voucherDetailsJson as createStructure
import app.pages.getCustomProperties

@Composable
fun VoucherDetails(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onClick: ((Action) -> Unit)? = null,
) {
    // A missing or non-object "itemData" makes this null, so imageUrl, name and id all become null
    // too.
    val itemData = runCatching { structure.data.get("itemData").asJsonObject }.getOrNull()
    // A missing field yields null, a malformed one an empty string
    val imageUrl = itemData?.let { runCatching { it.get("imageUrl")?.asString }.getOrDefault("") }
    val name = itemData?.let { runCatching { it.get("name")?.asString }.getOrDefault("") }
    // A malformed id becomes an empty string, which is not null, so the card stays clickable.
    val id = itemData?.let { runCatching { it.get("id")?.asString }.getOrDefault("") }
    val customProperties = structure.getCustomProperties()
    // The defaults apply when there are no custom properties or the key is absent.
    val widthMultiplier: Float = customProperties?.get("widthRatio")?.asFloat ?: 0.39f
    val heightMultiplier: Float = customProperties?.get("heightRatio")?.asFloat ?: 1.12f
    // Example: on a 400dp-wide screen with the default ratio, the card is 400 × 0.39 = 156dp wide.
    val buttonSize = (LocalConfiguration.current.screenWidthDp * widthMultiplier)
    // At a density of 2.5, 156dp rounds to 390px, the width requested for the image.
    val imageSizePx = with(LocalDensity.current) { buttonSize.dp.roundToPx() }
    // Despite the name, this is the card height: 156 × 1.12 = 174.72dp.
    val screenHeightDp = heightMultiplier * buttonSize
    val sizedImageUrl = y_2.buildImageUrl(imageUrl, imageSizePx, null, null, "jpeg", 0)
    // Read here because stringResource is composable and cannot be called inside the click lambda.
    val title = stringResource(R.string.voucherDetailsTitle)
    Box(
        modifier = modifier
            .size(buttonSize.dp, screenHeightDp.dp)
            .clip(RoundedCornerShape(10))
            .background(LocalAppColors.current.cardBackground)
            .clickable {
                // A null id or a null onClick makes the click do nothing.
                if (id != null) {
                    onClick?.invoke(OpenStructureAction(createStructure(id, null, title)))
                }
            }
    ) {
        // Coil rounds the image corners by 10 pixels, while the box clip above rounds by 10
        // percent of its size.
        VoucherImage(sizedImageUrl, 10f, DpSize(buttonSize.dp, screenHeightDp.dp))
        // Drawn after the image, so the text sits over the gradient; it is skipped when name is
        // null.
        name?.let {
            Text(
                text = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                maxLines = 2,
                style = LocalAppTypography.current.caption.copy(
                    color = LocalAppColors.current.cardTitle,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
fun VoucherImage(imageUrl: String, radius: Float, size: DpSize) {
    // Both layers fill this box: the image is cropped to it, and the gradient spans it. Above 0.5
    // of the height the gradient keeps its first colour, so the top half carries the faint tint,
    // deepening to full card background from 0.9 down.
    Box(modifier = Modifier.size(size)) {
        // The cover drawable shows while loading and stays if the request fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.drawable.ic_voucher_cover)
                .error(R.drawable.ic_voucher_cover)
                .transformations(RoundedCornersTransformation(radius, radius, radius, radius))
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Fades the lower part of the image into the card background
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.5f to appColors().cardBackgroundFaint,
                        0.6f to appColors().cardBackgroundLight,
                        0.7f to appColors().cardBackgroundMedium,
                        0.8f to appColors().cardBackgroundStrong,
                        0.9f to appColors().cardBackground
                    )
                )
        )
    }
}
