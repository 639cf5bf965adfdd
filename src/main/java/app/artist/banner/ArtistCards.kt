/*
 * Renders a tappable artist card: a circular image with a favorite button laid over it, and an
 * optional title beneath. Each field is read leniently from the structure's itemData JSON, so a
 * missing or malformed field becomes null or a default instead of throwing. A flow from the UI
 * state source keeps a saveable boolean in step with the artist's favorite status. That boolean
 * picks the icon, its colour and which action the button sends. Tapping the card builds an article
 * structure from the publication and hands it to onAction.
 */
package app.artist.banner

import androidx.activity.y_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analytics.AppUtils
import app.pages.PageStructures
import app.pages.UiDefaults
import app.pages.analytics
import app.pages.title
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import app.ui.action.OpenStructureAction
import app.ui.components.IconButton
import app.ui.components.ItemImage
import app.ui.components.Title
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.toPublication
import ro.orange.games.R

@Composable
fun ArtistCards(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    position: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val stateSource = UiDefaults.uiStateSourceProvider.current

    // A missing key or a non-object value becomes null here, so a malformed structure still
    // renders, with the placeholder image and no title.
    val itemData = runCatching { structure.data["itemData"].asJsonObject }.getOrNull()
    val artistId = itemData?.let { runCatching { it["id"].asString }.getOrNull() }
    val title = itemData?.let { runCatching { it.get("title")?.asString }.getOrNull() }
    // Read again along the same path, but defaulting to an empty string rather than null so it can
    // be passed straight to fetchResource.
    val contentType =
        runCatching { structure.data["itemData"].asJsonObject["contentType"].asString }.getOrDefault("")
    val analyticsCat = runCatching { structure.analytics?.get("pageCategory")?.asString }.getOrDefault("")
    // Saved across configuration changes, and starts false until the flow emits.
    val isFavoriteFlag = rememberSaveable(init = FalseStateProvider)
    val publication = itemData?.toPublication()

    // Keyed on the artist, so the collection restarts when another artist takes this card.
    LaunchedEffect(artistId, contentType) {
        // If there is no artistId or no state source, nothing is collected and the flag stays
        // false; otherwise each emitted value overwrites it.
        artistId?.let { stateSource?.fetchResource(it, contentType) }?.collect {
            isFavoriteFlag.value = it
        }
    }

    // Does nothing when itemData gave no publication; otherwise the opened event is dispatched
    // before the structure action is sent.
    val navigate: () -> Unit = {
        if (publication != null) {
            AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().articleOpenedEvent(publication))
            val jsonStructure = PageStructures.buildArticleJson(publication, null)
            onAction?.invoke(OpenStructureAction(jsonStructure))
        }
    }
    // The action is chosen from the flag at click time: ArticleLinkAction when already a favorite,
    // OpenArticleAction otherwise, both carrying the analytics category and structure title.
    val onFavorite: () -> Unit = {
        onAction?.invoke(
            if (isFavoriteFlag.value) ArticleLinkAction(
                analyticsCat,
                structure.title,
                publication
            ) else OpenArticleAction(analyticsCat, structure.title, publication)
        )
    }
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The card takes the screen width divided by 2.5: on a 360dp screen that is 144dp, which
    // becomes 288px at density 2.
    val imgWidthDp = (configuration.screenWidthDp / 2.5).toFloat()
    val imgWidthPx = imgWidthDp.let { density.run { it.dp.roundToPx() } }
    // The image is requested at the card's pixel width in jpeg format.
    val imageUrl = y_2.buildImageUrl(
        itemData?.get("imageUrl")?.asString,
        imgWidthPx, null, null, "jpeg", 0
    )
    Column(
        modifier = modifier
            .width(imgWidthDp.dp)
            .clickable { navigate() },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping to a circle with a 1:1 aspect ratio makes a round image; the same placeholder
        // shows while loading and on failure.
        ItemImage(
            modifier = Modifier.clip(CircleShape).aspectRatio(1f),
            placeholder = painterResource(R.drawable.ic_artist_placeholder),
            fallback = painterResource(R.drawable.ic_artist_placeholder),
            imageUrl = imageUrl,
            overlay = {
                val favColor = if (isFavoriteFlag.value) {
                    UiDefaults.colorPaletteProvider.current.iconActive
                } else {
                    UiDefaults.colorPaletteProvider.current.iconInactive
                }

                val favIcon =
                    painterResource(if (isFavoriteFlag.value) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined)

                IconButton(
                    modifier = Modifier.fillMaxSize(),
                    gradientRadius = imgWidthPx.toFloat(),
                    alignment = Alignment.Center,
                    iconModifier = Modifier.size(24.dp),
                    icon = favIcon,
                    contentDescription = "Favorite button",
                    color = favColor,
                    onClick = remember(onFavorite) { ForwardingCallback(onFavorite) }
                )
            }
        )
        // When itemData has no title, the column holds only the image.
        title?.let { Title(it) }
    }
}
