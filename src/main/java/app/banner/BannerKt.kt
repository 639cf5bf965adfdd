/*
 * Renders a promotional banner from a UI structure's JSON data and custom properties.
 * StructureBanner reads the title, subtitle, logo, height, gradient, layout type and colors, and
 * builds sized image URLs. It then passes them to GradientImage and TitleWithDescription. In the
 * "BackgroundImage" layout the text is stacked over the image; any other layout puts the text
 * below it. layoutTextColor supplies the fallback text color for each layout.
 */
package app.banner

import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import evtetra.artifact.rendering.ui.model.UIStructure
import app.core.ApplicationGetter
import messages.PendingMessage
import app.subscription.getImageUrl
import app.subscription.parseColorOrNull
import app.paging.getVerticalGradient
import app.pages.UiStructureProperties
import app.pages.UiDefaults
import app.subscription.hexToColor
import app.ui.text.scaledSp as fontSizeOf
import ro.orange.games.R

@Composable
fun GradientImage(imageUrl: String, gradient: List<String>, height: Int) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
    ) {
        // The original-size request is then scaled by FillHeight to fill the box height;
        // overflowing width is cropped around the centre.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(gradient.map { hexToColor(it) }.let { if (it.size == 1) it + it else it })
                )
                .fillMaxSize()
        )
    }
}

@Composable
fun TitleWithDescription(modifier: Modifier = Modifier.wrapContentSize(), title: String, description: String, titleColor: Color, descriptionColor: Color, imageUrl: String?, imageWidth: Double) {
    Column(
        modifier = modifier.padding(
            horizontal = 36.dp,
            vertical = 8.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no URL the logo is skipped and only the two text lines remain.
        imageUrl?.let {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(600)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .width(imageWidth.dp)
                    .padding(end = 6.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = title,
            style = UiDefaults.typographyProvider.current.h5.copy(
                color = titleColor,
                fontSize = fontSizeOf(14),
                textAlign = TextAlign.Center
            )
        )
        Text(
            text = description,
            modifier = Modifier.padding(top = 4.dp),
            style = UiDefaults.typographyProvider.current.h4.copy(
                color = descriptionColor,
                fontSize = fontSizeOf(12),
                textAlign = TextAlign.Center
            )
        )
    }
}

@Composable
fun StructureBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    `object`: Any? = null,
    content: ((PendingMessage) -> Unit)? = null,
) {
    val configuration = LocalConfiguration.current
    val screenWidth =  configuration.screenWidthDp
    // runCatching turns a non-object data payload or a non-string title into null, which later
    // becomes an empty string.
    val title = runCatching { structure.data.asJsonObject.get("title")?.asString }.getOrNull()
    // The logo is 44% of the screen width; a 360 dp screen gives a 158.4 dp logo.
    val imageWidth = 0.44 * screenWidth
    val subTitle = runCatching { structure.data.asJsonObject.get("subTitle")?.asString }.getOrNull()
    val customProperties = UiStructureProperties.getCustomProperties(structure)
    // Defaults to 288 dp, which sets both the image height and the requested image height.
    val bannerHeight = customProperties?.get("banner-mobile-height")?.asInt ?: 288
    val transparent = ApplicationGetter.appResources.getString(R.string.transparent)
    // Without a configured gradient, two transparent stops leave the background image unshaded.
    val gradient = structure.getVerticalGradient() ?: listOf(transparent, transparent)
    val logo = runCatching { UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("logo")?.asString }.getOrNull()
    // The background is requested at screen width by banner height, so with no properties on a 360
    // dp screen it is 360 by 288. The logo at 133 passes 0 for both sizes instead.
    val backgroundUrl: String? = getImageUrl(structure)?.let { y_2.buildImageUrl(it, screenWidth, bannerHeight, null, "png", 0) }
    val logoUrl: String? = logo?.let { y_2.buildImageUrl(it, 0, 0, null, "png", 0) }
    // An absent layoutType counts as "BackgroundImage", the overlay layout.
    val layoutType = customProperties?.get("layoutType")?.asString ?: "BackgroundImage"
    // Colors from the custom properties win over the layout's default text color
    val titleColor = customProperties?.get("title-fontcolorHex")?.asString?.let { parseColorOrNull(it) } ?: layoutTextColor(layoutType)
    // Uses the same fallback as the title when no subtitle color is set or it fails to parse.
    val subtitleColor = customProperties?.get("subtitle-fontcolorHex")?.asString?.let { parseColorOrNull(it) } ?: layoutTextColor(layoutType)
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // The Box stacks its children, so the text column drawn second sits over the image. Giving
        // it the banner height centres the text vertically over the picture, even when there is no
        // image.
        if (layoutType == "BackgroundImage") {
            backgroundUrl?.let { GradientImage(it, gradient, bannerHeight) }
            TitleWithDescription(
                modifier = Modifier.height(bannerHeight.dp),
                title ?: "",
                subTitle ?: "",
                titleColor,
                subtitleColor,
                logoUrl,
                imageWidth
            )
        }
        else {
            // Any other layout value stacks the image above the text with 14 dp spacing, and the
            // text keeps its natural height.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                backgroundUrl?.let { GradientImage(it, gradient, bannerHeight) }
                TitleWithDescription(
                    title = title ?: "",
                    description = subTitle ?: "",
                    titleColor = titleColor,
                    descriptionColor = subtitleColor,
                    imageUrl = logoUrl,
                    imageWidth = imageWidth
                )
            }
        }
    }
}
@Composable
fun layoutTextColor(layoutType: String) : Color {
    return if (layoutType == "BackgroundImage")
        UiDefaults.colorPaletteProvider.current.onImageTextColor
    else
        UiDefaults.colorPaletteProvider.current.defaultTextColor
}
