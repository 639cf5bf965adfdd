/*
 * Builds a voucher card from a JSON-backed UIStructure. VoucherCard reads the item fields and
 * width ratio, shows a square VoucherImage, and below it the name and a PriceComparison; a
 * PriceLabel is stacked on the top-left corner when the new price is below the old one.
 * PriceComparison writes both prices as one styled text, then draws lines over the old price from
 * the text layout kept in state, so the lines appear only after a layout pass has been recorded. A
 * click sends an open-page action through the optional onAction callback.
 */
package voucher.ui

import messages.PendingMessage as Action
import androidx.activity.y_2
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.SerializationUtils
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.pages.PageStructures
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.action.OpenStructureAction as OpenPageAction
import ro.orange.games.R
import text.SampleText
import app.ui.theme.bodySmall
import app.ui.theme.labelLarge

object VoucherComponents {
@Composable
fun PriceComparison(
    newPrice: Float?,
    oldPrice: Float?,
    currency: String?,
    lineColor: Color = UiDefaults.colorPaletteProvider.current.secondaryText,
    lineWidth: Dp = 1.dp
) {
    // Filled by onTextLayout below; the state write triggers recomposition, and only then can the
    // Canvas read line positions.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val textMeasurer = rememberTextMeasurer()
    // Example: newPrice 9.99, oldPrice 14.99, currency "EUR" gives a bold "9.99 EUR " followed by
    // a normal "14.99 EUR".
    val priceText = buildAnnotatedString {
        newPrice?.let {
            withStyle(
                SpanStyle(
                    color = UiDefaults.colorPaletteProvider.current.priceText,
                    fontSize = UiDefaults.typographyProvider.current.bodySmall.fontSize,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append("$it $currency ")
            }
        }
        // The old price is appended only when a new price exists and is strictly lower, so equal
        // or missing prices show just the new price.
        oldPrice?.let {
            if (newPrice != null && newPrice < it) {
                withStyle(
                    SpanStyle(
                        color = lineColor,
                        fontSize = UiDefaults.typographyProvider.current.bodySmall.fontSize,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("$it $currency")
                }
            }
        }
    }
    Box {
        val style = UiDefaults.typographyProvider.current.bodySmall.copy(
            color = UiDefaults.colorPaletteProvider.current.secondaryText,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = priceText,
            maxLines = 2,
            onTextLayout = { result -> textLayoutResult = result },
            style = style
        )
        // Same condition as the appended old price, so lines are drawn only when that span exists.
        oldPrice?.let {
            if (newPrice != null && newPrice < it) {
                // The strike-through starts where the current price ends on the first line.
                val text = "$newPrice $currency  "
                // Measured with the plain body style, without the bold weight used by the Text,
                // and the result gives the x where the first line's stroke begins.
                val measuredText = textMeasurer.measure(text, UiDefaults.typographyProvider.current.bodySmall)
                val density = LocalDensity.current
                // drawLine takes pixels, so the Dp width is converted with the current density.
                val strokeWidthPx = with(density) { lineWidth.toPx() }
                val layoutResult = textLayoutResult
                // Null on the first composition, before any text layout has been reported, so
                // nothing is drawn then.
                if (layoutResult != null) {
                    Canvas(modifier = Modifier.width(400.dp)) {
                        val linesNumber = layoutResult.lineCount
                        // Every laid-out line gets a stroke. With maxLines 2 that is one or two
                        // lines, and on the second line the stroke runs from the line's left edge.
                        repeat(linesNumber) { i ->
                            val lineLeft = layoutResult.getLineLeft(i)
                            val lineRight = layoutResult.getLineRight(i)
                            // Vertical middle of the line (integer division as in the layout math)
                            val lineY = layoutResult.getLineTop(i) +
                                layoutResult.size.height / layoutResult.lineCount / 2
                            val start = if (i == 0) {
                                Offset(measuredText.size.width.toFloat(), lineY)
                            } else {
                                Offset(lineLeft, lineY)
                            }
                            drawLine(
                                color = lineColor,
                                start = start,
                                end = Offset(lineRight, lineY),
                                strokeWidth = strokeWidthPx
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PriceLabel(text: String?, modifier: Modifier = Modifier) {
    // A null text renders nothing.
    text?.let {
        // Only the top-start and bottom-end corners are rounded, so the label fits the card's
        // top-left corner.
        Text(
            text = it,
            modifier = modifier
                .background(
                    UiDefaults.colorPaletteProvider.current.discountBackground,
                    RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            style = UiDefaults.typographyProvider.current.labelLarge.copy(
                color = UiDefaults.colorPaletteProvider.current.primaryText,
                fontSize = 8.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun VoucherCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    // Any missing key or non-object value makes data null, and every field below is then null.
    val data = runCatching {
        structure.data.get("itemData").asJsonObject
    }.getOrNull()

    // A missing key gives null, while an exception such as a non-string value gives an empty
    // string, which still allows the click action.
    val articleId = data?.let { runCatching { it.get("productDetails")?.asJsonObject?.get("id")?.asString }.getOrElse { "" } }
    val imageUrl = data?.let { runCatching { it.get("imageUrl")?.asString }.getOrElse { "" } }
    val name = data?.let { runCatching { it.get("name")?.asString }.getOrElse { "" } }
    val id = data?.let { runCatching { it.get("id")?.asString }.getOrElse { "" } }
    // Only the first entry of the prices array is used.
    val price = data?.let { runCatching { it.get("prices")?.asJsonArray?.firstOrNull().let { p -> p?.asJsonObject } }.getOrNull() }
    val discount = price?.let { runCatching { it.get("discountPercentage")?.asString }.getOrNull() }
    val oldPrice = price?.let { runCatching { it.get("originalAmount")?.asFloat }.getOrNull() }
    val newPrice = price?.let { runCatching { it.get("amount")?.asFloat }.getOrNull() }
    val currency = price?.let { runCatching { it.get("currency")?.asString }.getOrNull() }

    val uiConfig = UiStructureProperties.getCustomProperties(structure)
    // Example: a 360 dp wide screen with the default 0.39 ratio gives a card and image 140.4 dp
    // wide.
    val cardWidthRatio = uiConfig?.get("widthRatio")?.asFloat ?: 0.39f
    val cardWidth = LocalConfiguration.current.screenWidthDp * cardWidthRatio
    uiConfig?.get("heightRatio")?.asFloat
    // The requested image width is the card width in pixels at the current density.
    val resizedImageUrl = y_2.buildImageUrl(imageUrl, with(LocalDensity.current) { cardWidth.dp.roundToPx() }, null, null, "jpeg", 0)
    val compTitle = stringResource(R.string.voucherDetailsTitle)
    Box(
        modifier = modifier
            .width(cardWidth.dp)
            .border(1.dp, SerializationUtils.getLocalColors().cardBorder, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(SerializationUtils.getLocalColors().cardBackground)
            .clickable {
                // A null articleId, from missing data or a missing productDetails id, makes the
                // card do nothing when clicked.
                if (articleId != null) {
                    onAction?.invoke(
                        OpenPageAction(
                            PageStructures.voucherDetailsJson(
                                articleId,
                                id,
                                compTitle
                            )
                        )
                    )
                }
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The image is square, with the side equal to the card width.
            VoucherImage(imageUrl = resizedImageUrl, cornerRadius = 8f, size = DpSize(cardWidth.dp, cardWidth.dp))
            // The text block is sized to about four lines of the body style.
            val lineLayout = rememberTextMeasurer().measure(
                SampleText.LINE.toString(),
                SerializationUtils.getLocalTypography().bodySmall
            )
            // Example: a 20 px sample line gives 84 px, converted back to dp, so the name and
            // prices sit at the bottom of a fixed-height block.
            val textBlockHeight = with(LocalDensity.current) {
                (lineLayout.size.height * 4.2f).toDp()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 8.dp)
                    .height(textBlockHeight),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Bottom)
            ) {
                // The name keeps up to two lines, leaving room in the block for the price text.
                if (name != null) {
                    Text(
                        text = name,
                        maxLines = 2,
                        style = SerializationUtils.getLocalTypography().bodySmall.copy(
                            color = SerializationUtils.getLocalColors().primaryText,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                PriceComparison(
                    newPrice = newPrice,
                    oldPrice = oldPrice,
                    currency = currency
                )
            }
        }
        // Declared after the Column in the Box, so the label is drawn over the image's top-left
        // corner.
        if (oldPrice != null && newPrice != null && newPrice < oldPrice) {
            PriceLabel(text = discount, modifier = Modifier.align(Alignment.TopStart))
        }
    }
}

@Composable
fun VoucherImage(imageUrl: String, cornerRadius: Float, size: DpSize) {
    Box(
        modifier = Modifier
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        // The same drawable is shown while loading and on failure. The corner radius is passed
        // straight to the transformation, which rounds the bitmap itself, not the composable.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .placeholder(R.drawable.ic_voucher_cover)
            .error(R.drawable.ic_voucher_cover)
            .transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            .build()
        // FillBounds stretches the image to the square box without keeping its aspect ratio.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The overlay is the first shade color from the top down to 60% of the height, darkens in
        // steps, and ends at the card background color, so the image's bottom edge merges into the
        // card.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.6f to SerializationUtils.getLocalColors().imageShade60,
                        0.7f to SerializationUtils.getLocalColors().imageShade70,
                        0.8f to SerializationUtils.getLocalColors().imageShade80,
                        0.9f to SerializationUtils.getLocalColors().imageShade90,
                        1f to SerializationUtils.getLocalColors().cardBackground
                    )
                )
        )
    }
}
}
