/*
 * Draws a UIStructure as a centered column with an optional title, an optional subtitle and then
 * an optional rounded remote image. Both text values are read from the structure's data by key.
 * The image URL comes from getImageUrl, and its pixel size is derived from the screen width and
 * density. Each part is drawn only when its value is non-null, so a structure with none of them
 * leaves only an empty padded column.
 */
package app.banner

import androidx.activity.y_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import app.subscription.getImageUrl
import androidx.compose.ui.draw.clip as clipWithShape
import app.ui.text.scaledSp
import app.ui.components.RemoteImage
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography

@Composable
fun StructureCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    style: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
) {
    val data = structure.data
    // Image spans the screen width minus 16dp margins on each side, at a 0.56 height ratio
    val availableWidth = (LocalConfiguration.current.screenWidthDp - 32).dp
    // Example: a screen width of 392dp gives an availableWidth of 360dp, so at density 2 widthPx
    // is 720 and the height of 201.6dp rounds to heightPx 403.
    val widthPx = LocalDensity.current.run { availableWidth.roundToPx() }
    val heightPx = LocalDensity.current.run { (availableWidth.value * 0.56).dp.roundToPx() }

    // When getImageUrl returns null, imageUrl stays null and the image is skipped; otherwise the
    // pixel size computed above is passed along with it.
    val imageUrl = structure.getImageUrl()?.let {
        y_2.buildImageUrl(it, widthPx, heightPx, null, "png", 8)
    }

    // If reading or converting the field throws, runCatching turns the failure into null and the
    // title row is left out.
    val title = runCatching { data.get("title").asString }.getOrNull()

    // The key here is "subTitle"; a failure is handled the same way as for the title.
    val subtitle = runCatching { structure.data.get("subTitle").asString }.getOrNull()

    // If the column fills the screen, its 16dp horizontal padding leaves exactly availableWidth
    // inside, so the image fits.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (title != null) {
            val typography = LocalAppTypography.current
            val colors = LocalAppColors.current
            Text(
                text = title,
                modifier = Modifier,
                style = typography.h4.copy(
                    color = colors.primaryText,
                    fontSize = scaledSp(16),
                ),
            )
        }

        if (subtitle != null) {
            val typography = LocalAppTypography.current
            val colors = LocalAppColors.current
            Text(
                text = subtitle,
                modifier = Modifier,
                style = typography.h6.copy(
                    color = colors.primaryText,
                    lineHeight = scaledSp(14),
                    fontSize = scaledSp(10),
                    fontWeight = FontWeight.Normal,
                ),
            )
        }

        // Comes after both text rows and is spaced from them by the 8dp arrangement.
        if (imageUrl != null) {
            RemoteImage(
                Modifier
                    .width(availableWidth)
                    .clipWithShape(RoundedCornerShape(7.dp)),
                imageUrl,
            )
        }
    }
}
