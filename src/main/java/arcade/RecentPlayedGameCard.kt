/*
 * Renders a square card for one recently played game, drawn from the "itemData" JSON of a UI
 * structure. RecentPlayedGameCard decodes the game and sizes the card from the screen width. It
 * stacks GameImage, the title and a row with a call-to-action button and a favorite toggle, and
 * lays a close button over the top end. Taps become PendingMessage actions passed to the optional
 * onAction callback, so without that callback only the close button's removal request does
 * anything. The favorite flag is saveable local state that only changes when the flow from the
 * ambient UI state source emits for the game's id and content type.
 */
package arcade

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.pages.UiStructureProperties
import app.subscription.ResultCallback
import app.subscription.removeFromRecentPlayed
import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import messages.PendingMessage
import app.ui.action.ShareArticleAction
import app.ui.components.IconButton
import app.ui.structure.ActionButton
import app.ui.structure.visibleOrCollapsed
import app.ui.theme.AppTheme as GamesTheme
import common.LocalConfigFeatures
import app.pages.UiDefaults.colorPaletteProvider as LocalGamesColors
import app.pages.UiDefaults.emptySetProvider as LocalPageProperties
import app.pages.LocalUiStateSource
import app.util.AppUtils.resolveStringOverride as localizedString
import app.util.buildImageUrl
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.auth.models.ConfigFeatures
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R

/**
 * Game image with rounded corners and a gradient shade along its bottom edge
 * */
@Composable
fun GameImage(imageUrl: String, cornerRadius: Float, size: DpSize) {
    // The outer Box fixes both dimensions, so the image and the shade share one frame and the
    // shade is a tenth of the requested height, not of the loaded bitmap.
    Box(modifier = Modifier.size(size)) {
        // Crop scaling fills the whole frame without letterboxing, and the rounded-corner
        // transformation is applied to the loaded bitmap with the same radius on all four corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.drawable.ic_games_placeholder)
                .transformations(RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Shade over the bottom tenth of the image
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(size.height * 0.1f)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            LocalGamesColors.current.imageShadeStart,
                            LocalGamesColors.current.imageShadeEnd
                        )
                    )
                )
        )
    }
}

/**
 * Game card dedicated to "recent played" section of the games listing page
 * */
@Composable
fun RecentPlayedGameCard(
    specificStructure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // get the actual game data
    val gameObj = specificStructure.data.get("itemData")?.asJsonObject ?: return
    // If the previous line found no "itemData", the card has already returned and composes
    // nothing, so from here on the game is always decoded.
    val game: ArticleModel = fromJsonObject(gameObj)

    //  Game Image
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The image takes 43% of the screen width in dp, truncated to an integer: a 411 dp screen
    // gives 176.73, stored as 176, and the height reuses it so the image is square.
    val imageWidth = (screenWidth * 0.43).toInt()
    val imageHeight = imageWidth
    val customProps = UiStructureProperties.getCustomProperties(specificStructure)
    val plist = LocalPageProperties.current
    // Kotlin's toString on null yields the text "null", so a missing page property list or title
    // makes the fallback page title read "null Page".
    val title: String = plist?.get("title").toString()
    val imageUrl = buildImageUrl(game.imageUrl, imageWidth, imageHeight)
    // Empty strings replace null id and content type so the effect keys and the fetch below always
    // get non-null values.
    val id: String = game.id ?: ""
    val contentType: String = game.contentType ?: ""
    // Reading asString fails when ctaLabel is not a primitive; any failure or absence leaves null,
    // and the button then shows only its icon.
    val ctaLabel = try {
        customProps?.asJsonObject?.get("ctaLabel")?.asString
    } catch (e: Throwable) {
        null
    }

    // State management
    val stateSource = LocalUiStateSource.current
    // The host has to provide the feature configuration; the cast fails otherwise
    val configFeatures = LocalConfigFeatures.current as ConfigFeatures
    // Only these two exact content type strings count as online; a null type compares false. The
    // flag picks which action the CTA button sends.
    val isOnline = game.contentType == "ONLINE_GAME" || game.contentType == "CLOUD_GAME"
    val analyticsMap = UiStructureProperties.getAnalytics(specificStructure)
    // Analytics "pageCategory" wins when present; otherwise a page title of "Arcade" gives "Arcade
    // Page".
    val containerPageTitle = analyticsMap?.get("pageCategory")?.asString
        ?: "$title Page"

    // Starts false and keeps its value across recreation; it is written only by the collector in
    // the LaunchedEffect below.
    val isFavorite = rememberSaveable { mutableStateOf(false) }

    // Action handlers
    val onClickPlay = {
        onAction?.invoke(
            ArticleDetailAction(
                title = containerPageTitle,
                subtitle = game.title,
                description = "Click to ${game.title}",
                article = game
            )
        )
    }

    // The share action reuses the container page title and passes the game's title as its link.
    val onClickShare = {
        onAction?.invoke(
            ShareArticleAction(
                title = containerPageTitle,
                link = game.title,
                article = game
            )
        )
    }

    // Picks the action from the flag's value at click time and does not change the flag itself;
    // the icon updates only when the state source emits a new value.
    val onClickFavorite = {
        val action = if (isFavorite.value) {
            // Chosen when the game is currently marked favorite.
            ArticleLinkAction(
                title = "Game Details",
                link = game.title,
                article = game
            )
        } else {
            // Chosen when the game is not marked favorite, including before the first emission
            // arrives.
            OpenArticleAction(
                title = "Game Details",
                subtitle = game.title,
                article = game
            )
        }
        onAction?.invoke(action)
    }

    // Load the favorite state of the game
    LaunchedEffect(id, contentType) {
        // Keyed on the game's id and content type, so this restarts when the game changes. The
        // collection runs until the card leaves composition or the game changes.
        // Without a state source, the favorite state stays false.
        stateSource?.fetchResource(id, contentType)
            ?.collect { isFavorite.value = it }
    }

    // One Dp value sizes the card, the image and the title, so all three stay the same width.
    val imageWidthDp = imageWidth.dp

    // Card implementation
    Box(
        modifier = modifier
            .visibleOrCollapsed(UiStructureProperties.isVisible(specificStructure))
            .width(imageWidthDp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, GamesTheme.colors.textPrimary.copy(alpha = 0.2f), RoundedCornerShape(10.dp))
            .clickable { onClickPlay() },
        contentAlignment = Alignment.TopEnd
    ) {
        // The image, title and button row are spaced 8 dp apart, and the close button box below is
        // drawn after this column so it sits on top of the image.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Width is passed for both sides, keeping the image square to match the card width.
            GameImage(imageUrl, 10f, DpSize(imageWidthDp, imageWidthDp))

            //  Game Title
            game.title?.let {
                // A null title drops this Text entirely, so the button row moves up directly under
                // the image.
                Text(
                    text = it,
                    modifier = Modifier
                        .width(imageWidthDp)
                        .padding(horizontal = 8.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = GamesTheme.typography.h6.copy(color = GamesTheme.colors.textPrimary)
                )
            }

            // Action Buttons
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp))
            {
                // For online games the main button sends the share action. For all other games it
                // sends the same detail action as tapping the card. weight(1f) gives it whatever
                // width the favorite button leaves.
                Button(
                    onClick = {
                        if (isOnline) onClickShare() else onClickPlay()
                    },
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = GamesTheme.colors.ctaBackground)
                ) {
                    // The icon is always shown, so the button is never empty even without a label.
                    Icon(
                        painterResource(R.drawable.ic_game),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = LocalGamesColors.current.ctaContent
                    )

                    // The label appears only when ctaLabel was read, and is passed through the
                    // string override lookup before display.
                    ctaLabel?.let {
                        Text(
                            text = localizedString(it),
                            modifier = Modifier.padding(start = 8.dp),
                            maxLines = 2,
                            style = MaterialTheme.typography.subtitle1.copy(color = LocalGamesColors.current.ctaContent)
                        )
                    }
                }

                // Both the icon and its tint follow the favorite flag, so they switch together
                // whenever the collected flow emits.
                IconButton(
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 8.dp),
                    icon = painterResource(if (isFavorite.value) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined),
                    contentDescription = "Favorite button",
                    color = if (isFavorite.value) GamesTheme.colors.favoriteActive else GamesTheme.colors.textPrimary,
                    onClick = { onClickFavorite() }
                )
            }
        }

        // Aligned to the top end of the card with 8 dp inset, which places the close button over
        // the image's corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
        ) {
            // The close button starts the removal directly on the game model, independent of
            // onAction.
            ActionButton(
                modifier = Modifier.size(24.dp),
                icon = painterResource(R.drawable.ic_close_transparent),
                iconModifier = Modifier.size(24.dp),
                contentDescription = "Close button",
                tint = Color.White,
                onClick = {
                    // Remove the game from the recently played list
                    game.removeFromRecentPlayed(
                        {},
                        ResultCallback {
                            // On the ResultCallback, a RemoveRecentGameAction is built from
                            // onAction, the game and this structure and invoked at once. The other
                            // argument to removeFromRecentPlayed is an empty lambda, so nothing
                            // happens here on that path.
                            RemoveRecentGameAction(onAction, game, specificStructure)()
                        }
                    )
                }
            )
        }
    }
}
