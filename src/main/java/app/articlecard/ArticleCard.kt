/*
 * Renders a clickable article card: a banner image sized from the screen width, with the item's
 * title as a label in its bottom-end corner. ArticleCard reads itemData from the structure and
 * looks up the analytics pageCategory to use as the click id. On click, it hands an
 * ArticleDetailAction to the optional onClick callback. The image URL comes from
 * BannerUrlExtractor, which takes the first additionalArtworks entry whose artworkClass is BANNER.
 */
package app.articlecard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import messages.PendingMessage as UiEvent
import app.ui.theme.SerializationUtils
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import app.ui.theme.body

@Composable
fun ArticleCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    pageCategory: Any? = null,
    onClick: ((UiEvent) -> Unit)? = null
) {
    // Card width: screen width divided by 1.2
    val cardWidth = (LocalConfiguration.current.screenWidthDp / 1.2).toInt()

    // This itemData object supplies the banner artwork and the label title, and is converted with
    // fromJsonObject only when the card is clicked.
    val data = structure.data["itemData"].asJsonObject
    // Falls back to an empty category when reading the analytics fails
    val id =
        try {
            val analytics =
                app.pages.UiStructureProperties
                    .getAnalytics(structure)
            // Yields null when there are no analytics or no pageCategory entry, so id ends up
            // null, the analytics string, or empty when the lookup throws.
            val pageCategory = analytics?.let { it.get("pageCategory")?.asString }
            pageCategory
        } catch (_: Throwable) {
            ""
        }
    // On a 360 dp wide screen the card is 360 / 1.2 = 300 dp wide and 200 dp tall. The caller's
    // modifier is not applied here but to the inner label Box.
    Box(
        modifier =
            Modifier
                .width(cardWidth.dp)
                .height(200.dp)
                .clickable(
                    onClick = ui.render.ThrottledAction {
                        // With no onClick given, a click does nothing; otherwise the action
                        // carries id, the title, the title prefixed with "Click to ", and the
                        // converted item data.
                        onClick?.invoke(
                            app.ui.action.ArticleDetailAction(
                                id,
                                app.pages.UiStructureProperties.getTitle(structure),
                                "Click to ${app.pages.UiStructureProperties.getTitle(structure)}",
                                data.fromJsonObject()
                            )
                        )
                    }
                )
    ) {
        // Draws the banner at the card's size behind the label; the URL is null when no artwork
        // has class BANNER.
        NetworkImage(
            BannerUrlExtractor(structure.data["itemData"].asJsonObject),
            cardWidth,
            200,
            false,
            false,
            false,
            false
        )
        // Label area of 100 by 50 dp, inset 16 dp from the card's bottom-end corner and built on
        // the caller's modifier.
        Box(
            modifier =
                modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
                    .width(100.dp)
                    .height(50.dp)
        ) {
            // Shows itemData's title on the label background with a 1 dp white rectangular border,
            // cut to one line with an ellipsis when it is too long.
            Text(
                modifier =
                    Modifier
                        .background(SerializationUtils.localColors.labelBackground)
                        .border(
                            width = 1.dp,
                            color = SerializationUtils.localColors.white,
                            shape = RectangleShape
                        )
                        .align(Alignment.Center)
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                text = structure.data["itemData"].asJsonObject["title"].asString,
                style =
                    SerializationUtils.localTypography.body.copy(
                        color = SerializationUtils.localColors.white
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
