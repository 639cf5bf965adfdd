/*
 * Draws a tappable game card from a UIStructure whose data map supplies an image path, an optional
 * title and an optional click URL. GameCard sizes the card from the screen width, builds an image
 * URL for that pixel size, and passes it to CardImage with a placeholder chosen by the structure's
 * template. CardTitle is added only when a title could be read. A tap with a title dispatches a
 * click event, asks the page structures for a structure matching the title and click URL, and
 * hands its third component, serialized to JSON, to onNavigateToForm when that callback is set.
 */
package app.artist.banner

import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import messages.PendingMessage as Message
import com.google.gson.Gson
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.PageStructures as StructuresProvider
import app.analytics.dispatchEvent
import app.pages.getData
import app.analytics.getPublicationsProvider
import app.ui.components.RemoteImage
import app.ui.action.OpenStructureAction as JsonMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import units.dpToSp

@Composable
fun GameCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    payload: Any? = null,
    onNavigateToForm: ((Message) -> Unit)? = null,
) {
    val data = structure.getData()
    // Card width: two and a half cards fit across the screen
    val imageSize = (LocalConfiguration.current.screenWidthDp / 2.5).toFloat()
    // Converts the card width to pixels for the image request. For example, a 400 dp screen gives
    // 160 dp, which is 320 px at density 2.0.
    val sizePx = LocalDensity.current.run { imageSize.dp.roundToPx() }
    // Builds the request URL from the raw image path and the pixel size, so the fetched image
    // matches the size it is drawn at.
    val imagePath = androidx.activity.y_2.buildImageUrl(
        structure.getData()["imageUrl"].asString,
        sizePx, null, null, "jpeg", 0
    )

    // Any exception while reading the title becomes null. A null title hides the caption and turns
    // the click into a no-op.
    val title = runCatching { data["title"].asString }.getOrNull()

    // A missing click URL stays null and is passed on as null to genreStructureFor.
    val clickUrl = runCatching { data["clickUrl"].asString }.getOrNull()

    // If reading the template fails, the empty string is used, which falls through to the
    // audiobook placeholder below.
    val template = runCatching { structure.template }.getOrDefault("")

    Column(
        modifier = modifier
            .padding(bottom = 4.dp)
            .width(imageSize.dp)
            .clickable {
                // Tracks the click and forwards the structure for the title as JSON
                if (title != null) {
                    // The event is sent before the structure is built, so the click is tracked
                    // even when no navigation callback is given.
                    dispatchEvent(getPublicationsProvider().clickEvent(title))
                    val mainGameCard = StructuresProvider.genreStructureFor(title, clickUrl, null)
                    // Only the third component of the returned value is kept, cast to a map, and
                    // serialized with Gson below.
                    val mainGameCardMap = mainGameCard.third as Map<String, Any>?
                    if (onNavigateToForm != null) {
                        onNavigateToForm(JsonMessage(Gson().toJson(mainGameCardMap)))
                    }
                }
            },
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The TypedValue is filled from the corner-radius dimension resource. Its float field is
        // then used directly as a dp count for the clip shape.
        val cornerRadius = TypedValue()
        LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, cornerRadius, true)

        // Starts from a fresh Modifier, so the caller's modifier applies only to the column and
        // not to the image.
        CardImage(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.float.dp))
                .aspectRatio(1f),
            imageUrl = imagePath,
            placeholder = if (template == "genre-card") {
                // Only the "genre-card" template gets the track placeholder. Every other value,
                // including the empty default, gets the audiobook one.
                R.drawable.ic_track_placeholder
            } else {
                R.drawable.ic_audiobook_placeholder
            }
        )

        if (title != null) {
            CardTitle(title = title)
        }
    }
}

@Composable
fun CardImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    @DrawableRes placeholder: Int,
    contentScale: ContentScale = ContentScale.Fit,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The caller's modifier goes on the Box, so the clip and square aspect ratio from GameCard
    // bound both the image and any overlay.
    Box(
        modifier = modifier
    ) {
        // The same drawable is shown while loading and on failure.
        RemoteImage(
            url = imageUrl,
            placeholder = painterResource(placeholder),
            error = painterResource(placeholder),
            contentScale = contentScale
        )
        // The optional content is drawn after the image, so it appears on top of it inside the
        // Box.
        content?.invoke(this)
    }
}

@Composable
fun CardTitle(modifier: Modifier = Modifier, title: String, fontSize: Float = 12f) {
    // The font size is truncated to an Int before the dp-to-sp conversion, so 12.7 becomes 12. The
    // line height stays 14 sp whatever the font size.
    Text(
        title,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalAppTypography.current.h4.copy(
            color = LocalAppColors.current.cardTitle,
            fontSize = dpToSp(fontSize.toInt()),
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    )
}
