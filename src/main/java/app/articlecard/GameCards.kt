/*
 * Renders game cards that turn an article into an image with a favorite icon, a title and either
 * caption text or an action button. GameCard resolves the article from a domain Article or from
 * the itemData JSON of a UIStructure. It then derives a screen name and an age rating and hands
 * off to OnlineGameCard for online and cloud games, or to DownloadableGameCard for all others.
 * Both cards seed a favorite flag from the tab name and otherwise follow a flow from the local
 * state source. They size themselves to the screen width, and they report taps to onAction as
 * PendingMessage objects built from the current favorite state.
 */
package app.articlecard

import app.ui.common.properties
import android.util.TypedValue
import androidx.activity.y_2
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import com.evtetra.business.content.models.Article
import app.content.actionLabel
import app.subscription.PageUtils.toArticleModel
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import json.layout.ageRatingLabel as contentRatingLabel
import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import app.ui.action.ShareArticleAction
import app.ui.components.Button
import app.ui.components.ImageButton
import app.ui.components.ItemImage
import app.ui.components.Title
import messages.PendingMessage
import app.ui.text.resolveText
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R

/**
 * Draws a square image with a favorite toggle, the title, a caption row of description and genre,
 * and an optional age rating; it draws nothing when no article can be resolved.
 */
@Composable
fun DownloadableGameCard(
    data: UIStructure?,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    screenName: String = "",
    ageRating: String? = null,
    articleModel: ArticleModel? = null,
) {
    // asJsonObject throws when itemData is not a JSON object, and an empty JsonObject is then
    // parsed instead; a null data or missing itemData leaves itemJson null.
    val itemJson: JsonObject? = runCatching {
        data?.properties?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    // An articleModel passed in from GameCard wins, and the JSON is parsed only without one; if
    // neither yields an article the composable returns before any state is remembered.
    val article = articleModel ?: itemJson?.let { fromJsonObject(it) } ?: return

    // Missing text fields become empty strings so they can serve as effect keys and labels; genre
    // stays nullable because it decides whether the genre caption appears.
    val contentId = article.contentId ?: ""
    val title = article.name ?: ""
    val contentType = article.contentType ?: ""
    val description = article.description ?: ""
    val genre = article.genre
    val stateSource = UiDefaults.localStateSource.current

    // extras is read only when it is a MutableMap; any other type, or a missing tabName entry,
    // gives null and so a non-tab card.
    val tabName = if (extras is MutableMap<*, *>) extras["tabName"]?.toString() else null
    val isTab = tabName == "onlineTab" || tabName == "androidTab"
    // Cards shown in the online and android tabs start out as favorites
    val isFavorite = rememberSaveable { mutableStateOf(isTab) }

    // Tab cards keep their initial true state and never query the state source. Other cards follow
    // every value the flow emits. The effect restarts when contentId or contentType changes.
    if (!isTab) {
        LaunchedEffect(contentId, contentType) {
            // With a null state source or a null flow nothing is collected, and the flag keeps its
            // initial false.
            stateSource?.fetchResource(contentId, contentType)?.collect { resolvedVisible ->
                isFavorite.value = resolvedVisible
            }
        }
    }

    // Attached to the whole column through clickable and sends a detail action carrying the
    // article.
    val clickDetails: () -> Unit = {
        onAction?.invoke(
            ArticleDetailAction(screenName, title, "Click to ${article.name}", article)
        )
    }
    // Picks the message from the flag's value at click time, a link action when favorite and an
    // open action when not; it never writes isFavorite, which changes only through flow emissions.
    val favoriteArticle: () -> Unit = {
        onAction?.invoke(
            if (isFavorite.value) {
                ArticleLinkAction(screenName, title, article)
            } else {
                OpenArticleAction(screenName, title, article)
            }
        )
    }
    // screenWidthDp is an Int divided by a Double, so 360 gives 144.0 dp; at density 3.0
    // cardWidthPx is 432.
    val cardWidth = (LocalConfiguration.current.screenWidthDp / 2.5).dp
    val cardWidthPx = with(LocalDensity.current) { cardWidth.roundToPx() }
    // The width is passed in pixels, not dp, together with the "jpeg" format string.
    val imageUrl = y_2.buildImageUrl(article.imageUrl, cardWidthPx, null, null, "jpeg", 0)

    Column(
        modifier = modifier
            .width(cardWidth)
            .clickable(onClick = { clickDetails() }),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The resolved dimension resource is read through TypedValue.float and applied as a dp
        // count; if resources is null the TypedValue keeps its zero default and the corners stay
        // square.
        val cornerRadius = TypedValue()
        LocalContext.current.resources?.getValue(R.dimen.game_cards_top_corner_radius, cornerRadius, true)
        // Only the image is clipped here; aspectRatio(1f) makes it as tall as the card is wide.
        ItemImage(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.float.dp))
                .aspectRatio(1f),
            imageUrl = imageUrl,
        ) {
            // containerSize receives the card width in pixels as a Float.
            ImageButton(
                modifier = Modifier.fillMaxSize(),
                containerSize = cardWidthPx.toFloat(),
                iconModifier = Modifier.size(24.dp),
                painter = if (isFavorite.value) {
                    painterResource(R.drawable.ic_favorite_filled)
                } else {
                    painterResource(R.drawable.ic_favorite_outlined)
                },
                contentDescription = "Favorite button",
                tint = if (isFavorite.value) {
                    UiDefaults.localColors.current.accent
                } else {
                    UiDefaults.localColors.current.content
                },
                onClick = { favoriteArticle() },
            )
        }
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Title(text = title)
            // The description takes its natural width, and the genre after the dot separator takes
            // the remaining space through weight.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                GameCardText(description)

                if (genre != null) {
                    GameCardText(".")
                    GameCardText(genre, Modifier.weight(1f))
                }
            }
            // Only GameCard supplies ageRating; callers that omit it get no rating line.
            if (ageRating != null) {
                GameCardText(ageRating)
            }
        }
    }
}

/**
 * Captions are single-line, ellipsized, h6-styled text in the content color at 0.37 alpha.
 */
@Composable
fun GameCardText(text: String, modifier: Modifier = Modifier) {
    val typography = UiDefaults.localTypography.current
    val colors = UiDefaults.localColors.current
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h6.copy(color = colors.content.copy(alpha = 0.37f)),
    )
}

/**
 * Chooses and feeds one of the two card variants from either a domain Article or the UIStructure's
 * itemData.
 */
@Composable
fun GameCard(
    data: UIStructure?,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    article: Article? = null,
) {
    // Unlike the card composables, a bad itemData here returns rather than falling back to an
    // empty JsonObject.
    val contentArticle = if (article == null) {
        // A missing or non-object itemData draws nothing.
        val itemData = runCatching { data?.properties?.get("itemData")?.asJsonObject }.getOrNull() ?: return
        itemData.fromJsonObject()
    } else {
        toArticleModel(article)
    }

    // Online and cloud games get the card with an action button
    val isOnline = contentArticle.contentType == "ONLINE_GAME" ||
                   contentArticle.contentType == "CLOUD_GAME"

    // If the provider value is not a Map, or has no title, toString on null yields "null", so the
    // fallback screen name becomes "null Page".
    val domainSpecificDataType = (UiDefaults.nullProvider.current as? Map<*, *>)?.get("title").toString()

    val itemJson: JsonObject? = runCatching {
        data?.properties?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    // The domain article's rating is preferred; otherwise itemData's contentRating is read as an
    // Int, and a missing or non-numeric value leaves ageRating null.
    val articleRating = article?.contentRating
    val ageRating: String? = if (articleRating != null) {
        contentRatingLabel(articleRating)
    } else {
        runCatching {
            itemJson?.get("contentRating")?.let { contentRatingLabel(it.asInt) }
        }.getOrNull()
    }

    // The analytics pageCategory becomes the screen name; without it a title of "Arcade" yields
    // "Arcade Page".
    val itemId = data?.let { UiStructureProperties.getAnalytics(it) }?.get("pageCategory")?.asString

    // The online card receives no age rating.
    if (isOnline) {
        OnlineGameCard(data, modifier, extras, onAction, itemId ?: "$domainSpecificDataType Page", contentArticle)
    } else {
        DownloadableGameCard(data, modifier, extras, onAction, itemId ?: "$domainSpecificDataType Page", ageRating, contentArticle)
    }
}

/**
 * Shares the article resolution, favorite logic and sizing of DownloadableGameCard, then adds a
 * full-width action button and an outline drawn over the whole card.
 */
@Composable
fun OnlineGameCard(
    data: UIStructure?,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
    screenName: String = "",
    articleModel: ArticleModel? = null,
) {
    val isSubscribed = UiDefaults.localIsSubscribed.current
    val subscriptions = UiDefaults.localSubscriptions.current

    val itemJson: JsonObject? = runCatching {
        data?.properties?.get("itemData")?.asJsonObject
    }.getOrElse { JsonObject() }

    val article = articleModel ?: itemJson?.let { fromJsonObject(it) } ?: return

    val contentId = article.contentId ?: ""
    val contentType = article.contentType ?: ""
    val title = article.name ?: ""
    // The label is computed from the subscription state in composition locals, so a change in
    // isSubscribed or subscriptions recomposes it.
    val buttonLabel = resolveText(actionLabel(article, isSubscribed, subscriptions))
    val stateSource = UiDefaults.localStateSource.current

    val tabName = if (extras is MutableMap<*, *>) extras["tabName"]?.toString() else null
    val isTab = tabName == "onlineTab" || tabName == "androidTab"
    // Cards shown in the online and android tabs start out as favorites
    val isFavorite = rememberSaveable { mutableStateOf(isTab) }

    if (!isTab) {
        LaunchedEffect(contentId, contentType) {
            stateSource?.fetchResource(contentId, contentType)?.collect { resolvedVisible ->
                isFavorite.value = resolvedVisible
            }
        }
    }

    // Bound to the action button and sends a share action, separate from the card-wide detail
    // click.
    val onClick: () -> Unit = {
        onAction?.invoke(ShareArticleAction(screenName, title, article))
    }
    val clickDetails: () -> Unit = {
        onAction?.invoke(
            ArticleDetailAction(screenName, title, "Click to ${article.name}", article)
        )
    }
    val favoriteArticle: () -> Unit = {
        onAction?.invoke(
            if (isFavorite.value) {
                ArticleLinkAction(screenName, title, article)
            } else {
                OpenArticleAction(screenName, title, article)
            }
        )
    }
    val cardWidth = (LocalConfiguration.current.screenWidthDp / 2.5).dp
    val cardWidthPx = with(LocalDensity.current) { cardWidth.roundToPx() }
    val imageUrl = y_2.buildImageUrl(article.imageUrl, cardWidthPx, null, null, "jpeg", 0)

    // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so the top resource
    // rounds the upper corners and the bottom resource the lower ones.
    val topCornerRadius = TypedValue()
    val bottomCornerRadius = TypedValue()
    LocalContext.current.resources?.getValue(R.dimen.game_cards_top_corner_radius, topCornerRadius, true)
    LocalContext.current.resources?.getValue(R.dimen.game_cards_bottom_corner_radius, bottomCornerRadius, true)

    // This clip rounds the whole card, image included, whereas the downloadable card clips only
    // its image.
    Box(
        modifier = modifier
            .width(cardWidth)
            .clip(
                RoundedCornerShape(
                    topCornerRadius.float.dp,
                    topCornerRadius.float.dp,
                    bottomCornerRadius.float.dp,
                    bottomCornerRadius.float.dp,
                )
            )
            .clickable(onClick = { clickDetails() }),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ItemImage(
                modifier = Modifier.aspectRatio(1f),
                imageUrl = imageUrl,
            ) {
                ImageButton(
                    modifier = Modifier.fillMaxSize(),
                    containerSize = cardWidthPx.toFloat(),
                    iconModifier = Modifier.size(24.dp),
                    painter = if (isFavorite.value) {
                        painterResource(R.drawable.ic_favorite_filled)
                    } else {
                        painterResource(R.drawable.ic_favorite_outlined)
                    },
                    contentDescription = "Favorite button",
                    tint = if (isFavorite.value) {
                        UiDefaults.localColors.current.accent
                    } else {
                        UiDefaults.localColors.current.content
                    },
                    onClick = { favoriteArticle() },
                )
            }
            Box(modifier = Modifier.padding(horizontal = 8.dp)) {
                Title(text = title)
            }
            Box(modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp)) {
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    text = buttonLabel,
                    onClick = { onClick() },
                )
            }
        }
        // As the last child of the Box it draws above the column; matchParentSize makes it cover
        // the card, and its fixed 7 dp top corners and square bottom corners do not follow the
        // resource radii.
        Box(
            modifier = Modifier
                .border(1.dp, UiDefaults.localColors.current.cardOutline, RoundedCornerShape(7.dp, 7.dp, 0.dp, 0.dp))
                .matchParentSize(),
        )
    }
}
