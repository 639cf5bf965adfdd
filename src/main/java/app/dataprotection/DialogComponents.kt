/*
 * Shows a full-screen dialog whose texts, colors and layout come from a string map. DialogContent
 * reads the map and turns color keys and alignment strings into Compose values, then hands them to
 * DialogLayout. DialogLayout stacks three layers: a background image or color fill, a close button
 * at the top end, and an aligned column with text and an optional action button. A dismiss request
 * and the close button both call onCancelBtnClicked; only the action button calls
 * onConfirmBtnClicked.
 */
package app.dataprotection

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import ro.orange.games.R
import app.pages.UiDefaults
import utils.getStringAsColorHexLong

/**
 * Wraps the close drawable in an IconButton and tints it with color, which defaults to the
 * palette's textPrimary.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    color: Color = UiDefaults.colorPaletteProvider.current.textPrimary,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            colorFilter = ColorFilter.tint(color)
        )
    }
}

@Composable
fun DialogContent(
    structureMap: Map<String, String>,
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit
) {
    // A missing key yields null here, and each null text is left out of the layout by TextSection.
    val title = runCatching { structureMap["title"] }.getOrNull()
    val subTitle = runCatching { structureMap["subTitle"] }.getOrNull()
    val description = runCatching { structureMap["description"] }.getOrNull()
    val ctaLabel = runCatching { structureMap["ctaLabel"] }.getOrNull()
    val imageUrl = runCatching { structureMap["imageUrl"] }.getOrNull()
    // Each color lookup passes the palette color as the default for its key; background, text and
    // close icon are resolved independently.
    val backgroundColor = getStringAsColorHexLong(
        structureMap,
        "backgroundColor",
        UiDefaults.colorPaletteProvider.current.background
    )
    val textColor = getStringAsColorHexLong(
        structureMap,
        "textColor",
        UiDefaults.colorPaletteProvider.current.textPrimary
    )
    val closeIconColor = getStringAsColorHexLong(
        structureMap,
        "closeIconColor",
        UiDefaults.colorPaletteProvider.current.textPrimary
    )
    // Only the exact value "bottom" selects BottomCenter, so "Bottom", any other value or a
    // missing key gives Center.
    val viewAlignment = runCatching {
        if (structureMap["viewAlignment"] == "bottom") Alignment.BottomCenter else Alignment.Center
    }.getOrDefault(Alignment.Center)
    // Only "start" gives TextAlign.Start; every other case centers the text, unlike TextSection's
    // own default of Start.
    val textAlignment = runCatching {
        if (structureMap["textAlignment"] == "start") TextAlign.Start else TextAlign.Center
    }.getOrDefault(TextAlign.Center)

    DialogLayout(
        imageUrl = imageUrl,
        backgroundColor = backgroundColor,
        title = title,
        subTitle = subTitle,
        description = description,
        ctaLabel = ctaLabel,
        viewAlignment = viewAlignment,
        textAlignment = textAlignment,
        textColor = textColor,
        closeIconColor = closeIconColor,
        onCancelBtnClicked = onCancelBtnClicked,
        onConfirmBtnClicked = onConfirmBtnClicked
    )
}

@Composable
fun DialogLayout(
    imageUrl: String?,
    backgroundColor: Color,
    title: String?,
    subTitle: String?,
    description: String?,
    ctaLabel: String?,
    viewAlignment: Alignment,
    textAlignment: TextAlign,
    textColor: Color,
    closeIconColor: Color,
    onCancelBtnClicked: () -> Unit,
    onConfirmBtnClicked: () -> Unit
) {
    // With usePlatformDefaultWidth false, the content can span the whole window width instead of
    // the platform's dialog width. A back press or other dismiss request routes to the cancel
    // callback.
    Dialog(
        onDismissRequest = onCancelBtnClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Box children draw in order, so the image is the backdrop and the close button and text
        // are drawn over it.
        Box(modifier = Modifier.fillMaxSize()) {
            ImageView(url = imageUrl, backgroundColor = backgroundColor)
            CloseButton(
                modifier = Modifier.padding(16.dp).align(Alignment.TopEnd),
                color = closeIconColor,
                onClick = onCancelBtnClicked
            )
            // The 80dp bottom padding keeps bottom-aligned content clear of the lower edge.
            Box(
                modifier = Modifier.align(viewAlignment).padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp,
                    bottom = 80.dp,
                )
            ) {
                Column {
                    TextSection(
                        title = title,
                        subTitle = subTitle,
                        description = description,
                        textAlignment = textAlignment,
                        textColor = textColor
                    )
                    // Without ctaLabel there is no confirm path, and the user can only close or
                    // dismiss.
                    if (ctaLabel != null) ActionButton(buttonText = ctaLabel, onClick = onConfirmBtnClicked)
                }
            }
        }
    }
}

@Composable
fun ImageView(url: String?, backgroundColor: Color) {
    // Placeholder and error both use the palette background, not the backgroundColor argument.
    // While loading or after a failure, the screen therefore shows that palette color. FillBounds
    // stretches the image to the full box and does not keep its aspect ratio.
    if (url != null) {
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .placeholder(ColorDrawable(UiDefaults.colorPaletteProvider.current.background.toArgb()))
                    .error(ColorDrawable(UiDefaults.colorPaletteProvider.current.background.toArgb()))
                    .scale(Scale.FIT)
                    .build()
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
        )
    } else {
        // backgroundColor is applied only when no image URL is given.
        Box(modifier = Modifier.fillMaxSize().background(backgroundColor))
    }
}

@Composable
fun ActionButton(buttonText: String, onClick: () -> Unit) {
    // The button has a fixed 36dp height and a single-line label. PaddingValues with only bottom
    // set also zeroes the other sides.
    Button(
        modifier = Modifier.fillMaxWidth().height(36.dp),
        onClick = onClick,
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = UiDefaults.colorPaletteProvider.current.primary),
        contentPadding = PaddingValues(bottom = 0.dp)
    ) {
        Text(text = buttonText, maxLines = 1)
    }
}

@Composable
fun TextSection(
    title: String? = null,
    subTitle: String? = null,
    description: String? = null,
    textAlignment: TextAlign = TextAlign.Start,
    textColor: Color? = null
) {
    // The spacers are added even when their texts are null. A section with no texts still takes 8
    // + 24 + 36 = 68dp.
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        if (title != null) {
            // Title and subtitle fall back to textPrimary when textColor is null, and the
            // description falls back to textSecondary.
            Text(
                modifier = Modifier.fillMaxWidth(), text = title,
                style = UiDefaults.freshStateProvider.current.h3.copy(
                    textAlign = textAlignment,
                    color = textColor ?: UiDefaults.colorPaletteProvider.current.textPrimary,
                    fontWeight = FontWeight.Normal,
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        if (subTitle != null) {
            // The subtitle reuses the h3 style but overrides its size to 22sp.
            Text(
                modifier = Modifier.fillMaxWidth(), text = subTitle,
                style = UiDefaults.freshStateProvider.current.h3.copy(
                    textAlign = textAlignment,
                    color = textColor ?: UiDefaults.colorPaletteProvider.current.textPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                )
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        if (description != null) {
            Text(
                modifier = Modifier.fillMaxWidth(), text = description,
                style = UiDefaults.freshStateProvider.current.h2.copy(
                    textAlign = textAlignment,
                    color = textColor ?: UiDefaults.colorPaletteProvider.current.textSecondary,
                )
            )
        }
        Spacer(modifier = Modifier.height(36.dp))
    }
}
