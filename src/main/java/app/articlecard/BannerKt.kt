/*
 * Draws a tappable image banner from the JSON in a UIStructure, picking either a sized detail
 * banner or a half-row grid tile from the "gridItem" flag. Both variants read the id, title, image
 * URL and optional colours from structure.data and size the card from the current screen
 * configuration. A tap builds page parameters with PageStructures.genreStructure, serialises the
 * pair's second element with Gson and hands it to onAction as an OpenStructureAction. The card
 * taps also send an analytics track event built from the page category and title.
 */
package app.articlecard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.analytics.AppUtils as Analytics
import app.ui.action.OpenStructureAction
import app.ui.click.ClickWrapper
import messages.PendingMessage as UiAction
import app.ui.theme.AppTheme
import app.util.AppUtils
import app.pages.PageStructures
import app.util.PlanUtils
import app.pages.UiStructureProperties
import com.google.gson.Gson
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun Banner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((UiAction) -> Unit)? = null // Callback to handle action
) {
   // Only an explicit true "gridItem" selects GridBanner; when the key is missing, get returns
   // null and the detail banner is drawn.
   var isGridItem = structure.data.get("gridItem")

    if (isGridItem != null && isGridItem.asBoolean){
        GridBanner(structure,modifier,data,onAction)
    } else {
        BannerDetails(structure, modifier,data, onAction)
    }

}

@Composable
fun BannerDetails(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((UiAction) -> Unit)? = null
) {

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    // Size follows the screen: on a 360x640 dp screen the card is 360/1.2 = 300 dp wide and
    // 640*0.3 = 192 dp tall.
    val cardWidthDp = (screenWidthDp / 1.2).toInt()
    val cardHeightDp = (screenHeightDp * 0.3).toInt()

    // runCatching turns a missing key or a non-string value into an empty string, and that
    // fallback still goes through resolveStringOverride.
    var title = AppUtils.resolveStringOverride(kotlin.runCatching {
        structure.data.get("title").asString
    }.getOrElse { "" })
    var id = AppUtils.resolveStringOverride(kotlin.runCatching {
        structure.data.get("id").asString
    }.getOrElse { "" })
    // The image URL is used as read, without override resolution.
    var imageurl = kotlin.runCatching { structure.data.get("imageUrl").asString }.getOrElse { "" }
    // Falls back to "" only on an exception; a null analytics object or a missing "pageCategory"
    // key gives null through the safe-call chain.
    var category =
        kotlin.runCatching { UiStructureProperties.getAnalytics(structure)?.get("pageCategory")?.asString }
            .getOrElse { "" }
    // May be null; the runCatching below absorbs that and yields an empty button label.
    var customProperties = structure.data.get("customProperties")
    var discoverBtn =
        kotlin.runCatching { customProperties.asJsonObject.get("discoverBtn").asString }
            .getOrElse { "" }


    // Resolution runs after extraction, so an empty fallback is resolved too.
    discoverBtn = AppUtils.resolveStringOverride(discoverBtn)


    var titleColor = customProperties?.asJsonObject?.get("titleColor")
    var discoverBtnTextColor = customProperties?.asJsonObject?.get("buttonTextColor")
    // A colour is parsed only when its key exists; a null result selects the theme textColor in
    // the Text styles below.
    val titleColorHex = titleColor?.asString?.let { PlanUtils.parseColor(it) }
    val discoverBtnTextColorHex =
        discoverBtnTextColor?.asString?.let { PlanUtils.parseColor(it) }

    // Title sits above the button, which is pinned to the banner's bottom end
    val constraints = ConstraintSet {
        val banner = createRefFor("Banner")
        val categoryTitle = createRefFor("categoryTitle")
        val button = createRefFor("button")
        // The banner reference gets no constraints of its own; it acts as the anchor that the
        // button is pinned to.
        constrain(banner) {}
        constrain(categoryTitle) {
            end.linkTo(button.end)
            bottom.linkTo(button.top, margin = 16.dp)
        }
        constrain(button) {
            bottom.linkTo(banner.bottom, margin = 16.dp)
            end.linkTo(banner.end, margin = 16.dp)
        }
    }

    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier
            .width(cardWidthDp.dp)
            .height(cardHeightDp.dp)
            .clickable(onClick = ClickWrapper {
                // Both the action and the analytics event are inside this check, so without a
                // handler a card tap does nothing.
                if (onAction != null) {
                    // Only the second element of the returned pair is serialised; the elvis guards
                    // the JSON string passed to the action.
                    val params = PageStructures.genreStructure(id, title, structure).second
                    onAction.invoke(
                        OpenStructureAction(
                            Gson().toJson(params) ?: ""
                        )
                    )
                    Analytics.dispatchEvent(
                        Analytics.publicationsProvider().track(
                            category, title
                        ),
                    )
                }
            })
    ) {
        // The image box fills the whole layout, and the title and button are laid over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .layoutId("Banner")
        ) {
            // The image card shades the image only when no custom title colour is configured.
            GameImageCard(
                imageUrl = imageurl,
                width = cardWidthDp,
                height = cardHeightDp,
                showFavorite = false,
                roundedCorners = true,
                format = "png",
                showGradient = titleColorHex == null
            )
        }
        Box(modifier = Modifier.layoutId("categoryTitle")) {
            Text(
                title.toString(),
                style = AppTheme.typography.h1.copy(
                    color = titleColorHex ?: AppTheme.colors.textColor
                )
            )
        }
        Box(modifier = Modifier.layoutId("button")) {
            // This inner clickable sits on top of the card's clickable, so a tap on the button
            // runs only this handler and sends no analytics event.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.buttonBackground)
                    .clickable(onClick = ClickWrapper {
                        onAction?.invoke(
                            OpenStructureAction(
                                Gson().toJson(PageStructures.genreStructure(id, title, structure).second) ?: ""
                            )
                        )
                    }),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    discoverBtn,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    style = AppTheme.typography.h2.copy(
                        color = discoverBtnTextColorHex ?: AppTheme.colors.textColor
                    )
                )
            }
        }
    }
}

// Banner item for grid (mobile = half row)
@Composable
fun GridBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((UiAction) -> Unit)? = null
) {
    // When itemData is present, its title and imageUrl take precedence over the top-level fields.
    var item = if (structure.data.has("itemData")) structure.data.get("itemData").asJsonObject else null


    val configuration = LocalConfiguration.current
    // Example: on a 360 dp wide screen the tile is (360-48)/2 = 156 dp wide and 156/1.7 = 91.76,
    // truncated to 91 dp, tall.
    val screenWidthDp = configuration.screenWidthDp

    // Mobile-only: half row width
    val cardWidthDp = (screenWidthDp - 48) / 2
    // Maintain aspect ratio
    val cardHeightDp = (cardWidthDp / 1.7).toInt()

    // Same category lookup as in BannerDetails: an exception gives "", a missing value gives null.
    var category = kotlin.runCatching {
        UiStructureProperties.getAnalytics(structure)?.get("pageCategory")?.asString
    }.getOrElse { "" }

    var id = kotlin.runCatching {
        structure.data.get("id").asString
    }.getOrElse { "" }

    // The id is resolved after extraction, so an empty fallback is resolved as well.
    id = AppUtils.resolveStringOverride(id)

    // The title has no runCatching fallback, so it requires a string title in itemData or at the
    // top level of structure.data.
    var title = AppUtils.resolveStringOverride(
        item?.get("title")?.asString ?: structure.data.get("title").asString
    )


    // Only the title colour is read here; the grid tile has no button and so uses no button
    // colour.
    var titleColor = structure.data.get("customProperties")?.asJsonObject?.get("titleColor")
    val titleColorHex = titleColor?.asString?.let { PlanUtils.parseColor(it) }


    // A missing or non-string URL in both places becomes "".
    var imageurl = kotlin.runCatching {
        item?.get("imageUrl")?.asString ?: structure.data.get("imageUrl").asString
    }.getOrElse { "" }

    Box(
        modifier = Modifier
            .height(cardHeightDp.dp)
            .width(cardWidthDp.dp)
            .clickable {
                // Unlike BannerDetails, the analytics event is sent even when onAction is null,
                // and the tap goes through plain clickable without ClickWrapper.
                val params = PageStructures.genreStructure(id, title, structure).second
                onAction?.invoke(
                    OpenStructureAction(
                        Gson().toJson(params) ?: ""
                    )
                )
                Analytics.dispatchEvent(
                    Analytics.publicationsProvider().track(
                        category, title
                    )
                )
            }
    ) {
        val format = "png"
        GameImageCard(
            imageUrl = imageurl,
            width = cardWidthDp,
            height = cardHeightDp,
            showFavorite = false,
            roundedCorners = true,
            format = format,
            showGradient = titleColorHex == null
        )
        // Declared after the image inside the Box, so the title is drawn over it at the bottom-end
        // corner.
        Text(
            title,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            style = AppTheme.typography.h5.copy(
                color = titleColorHex ?: AppTheme.colors.textColor,
                textAlign = TextAlign.End
            )
        )

    }
}
