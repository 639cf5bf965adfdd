/*
 * Draws one playlist card from a UIStructure: the item JSON supplies the cover URL, the article
 * and the title, and the analytics block supplies the page category. A LaunchedEffect collects the
 * favorite flag from the UI state source into saveable state, and that flag picks the heart icon,
 * its tint and which action the heart sends. When the structure's animate property is set, the
 * controller's current page is compared with the pager's page to scale this card, shift the next
 * one and slide a vinyl disc out from under the cover. A tap on the card body fires an analytics
 * event and then opens the article structure.
 */
package app.playlist.ui

import android.util.TypedValue
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analytics.AppUtils
import app.pages.PageStructures
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import app.ui.action.OpenStructureAction
import messages.PendingMessage as UiAction
import ui.render.ThrottledAction
import app.ui.structure.AnimationController
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R
import app.util.buildImageUrl
import app.ui.components.ImageButton as IconButton
import app.ui.components.ItemImage

@Composable
fun PlaylistCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    animationController: Any? = null,
    onAction: ((UiAction) -> Unit)? = null
) {
    val uiStateSource = UiDefaults.uiStateSourceProvider.current
    // Yields null if data lacks itemData or it is not a JSON object; article, title and the cover
    // then all fall back.
    val itemData = runCatching { structure.data["itemData"].asJsonObject }.getOrNull()
    // getOrDefault only replaces a thrown exception, so a missing itemData or imageUrl key leaves
    // null rather than "".
    val imageUrl = runCatching { itemData?.get("imageUrl")?.asString }.getOrDefault("")
    val pageCategory = runCatching {
        UiStructureProperties.getAnalytics(structure)?.get("pageCategory")?.asString
    }.getOrDefault("")
    val article = itemData?.let { fromJsonObject(it) }
    // Starts false and keeps its last value across recreation until the flow emits again.
    val isFavorite = rememberSaveable { mutableStateOf(false) }
    val density = LocalDensity.current

    // Card width in dp is 40% of the screen: a 360dp screen gives 144.
    val screenWidth = (LocalConfiguration.current.screenWidthDp / 2.5).toFloat()

    // The same width in pixels, for example 432 at density 3, used to size the requested artwork
    // and the button container.
    val sizePx = with(density) { screenWidth.dp.roundToPx() }
    val artwork = buildImageUrl(imageUrl, sizePx)

    // Keyed on the playlist, so it restarts when another playlist takes this card.
    LaunchedEffect(article?.id, article?.contentType) {
        // With no article the query uses an empty id and the PLAYLIST type; if fetchResource
        // returns null nothing is collected and the flag stays false.
        uiStateSource?.fetchResource(article?.id ?: "", article?.contentType ?: "PLAYLIST")
            ?.collect {
                isFavorite.value = it
            }
    }
    // A favorited card sends ArticleLinkAction and any other card sends OpenArticleAction, both
    // with the same category, title and article.
    val onArticleItemClicked: () -> Unit = {
        onAction?.invoke(
            if (isFavorite.value) {
                ArticleLinkAction(
                    pageCategory,
                    UiStructureProperties.getTitle(structure),
                    article
                )
            } else {
                OpenArticleAction(
                    pageCategory,
                    UiStructureProperties.getTitle(structure),
                    article
                )
            }
        )
    }
    val animate = UiStructureProperties.getCustomProperties(structure)?.get("animate")?.asBoolean ?: false

    // The cast runs only when animate is true, because && stops on false.
    val isThisPageSelected = animate && (animationController as AnimationController).currentPage == animationController.pagerState.currentPage
    // Reads the same animate property again, so both flags share one switch.
    val animateNext = UiStructureProperties.getCustomProperties(structure)?.get("animate")?.asBoolean ?: false
    val isNextPageSelected = animateNext && (animationController as AnimationController).currentPage == animationController.pagerState.currentPage + 1
    // Selected cards grow to 1.31 times their size over 900 ms and shrink back the same way.
    val animateFactor by animateFloatAsState(if (isThisPageSelected) 1.31f else 1f, animationSpec = tween(900))

    val width = screenWidth.dp
    val offset by animateDpAsState(
        if (isNextPageSelected) ((width * 1.31f - width + (width / 3.2f) + 12.dp * 1.31f) / 2) else 0.dp,
        animationSpec = tween(900)
    )

    val widthAnimated : Float by animateFloatAsState(
        if (isThisPageSelected)  width.value/3.2f else 0f,
        animationSpec = tween(900)
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Height is tiny: 1/12 + 1/144 is about 0.09dp at scale 1 and about 0.12dp at 1.31.
        Spacer(
            modifier = Modifier.height(
                (animateFactor / 12 + animateFactor / screenWidth).dp
            )
        )

        // Leading gap of 3dp at scale 1, widening to 3.93dp while selected.
        Spacer(
            modifier = Modifier.width(
                (animateFactor * 12 / 4).dp
            )
        )

        Column(
            modifier = modifier
                .padding(start = offset)
                .scale(animateFactor)
                .clickable(onClick = ThrottledAction {
                    // A tap does nothing without an article; otherwise the analytics event is
                    // dispatched before the open action is sent.
                    article?.let {
                        AppUtils.dispatchEvent(
                            AppUtils.getPublicationsProvider().articleEvent(article)
                        )
                        onAction?.invoke(OpenStructureAction(PageStructures.buildArticleJson(article, null)))
                    }
                })
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Box draws children in order, so the cover image later in the block sits on top of
            // the vinyl.
            Box(
                modifier = Modifier.width(width).aspectRatio(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.vinyl),
                    contentDescription = "",
                    modifier = Modifier
                        .width(width)
                        .aspectRatio(1f)
                        .offset(x = widthAnimated.dp)
                )
                // Corner radius of the cover image, read from resources
                val typedValue = TypedValue()
                val context = LocalContext.current
                // resolveRefs true follows resource references so typedValue holds the final
                // value; its float is used as the dp radius.
                context?.resources?.getValue(R.dimen.cards_corner_radius, typedValue, true)

                ItemImage(
                    modifier = Modifier.clip(RoundedCornerShape(typedValue.float.dp)),
                    imageUrl = artwork,
                    placeholder = painterResource(id = R.drawable.ic_playlists_placeholder),
                    error = painterResource(id = R.drawable.ic_playlists_placeholder),
                    content = {
                        val favoriteColor = if (isFavorite.value) {
                            UiDefaults.colorPaletteProvider.current.favoriteActive
                        } else {
                            UiDefaults.colorPaletteProvider.current.favoriteInactive
                        }
                        IconButton(
                            modifier = Modifier.fillMaxSize(),
                            containerSize = sizePx.toFloat(),
                            iconModifier = Modifier.size(24.dp),
                            painter = if (isFavorite.value) {
                                painterResource(id = R.drawable.ic_favorite_filled)
                            } else {
                                painterResource(id = R.drawable.ic_favorite_outlined)
                            },
                            contentDescription = "Favorite button",
                            tint = favoriteColor,
                            onClick = { onArticleItemClicked() }
                        )
                    }
                )
            }

            // Without a title no text is drawn; the top padding shrinks from 12 to about 9.16
            // while the card is scaled, offsetting the larger image.
            article?.title?.let { title ->
                CardTitle(
                    text = title,
                    defaultTopPadding = 12 / animateFactor
                )
            }
        }
    }
}
