/*
 * Renders a carousel of game entries from the "entries" array in a UIStructure's data. The
 * carousel advances on a timer, and the user can step back, open the current entry or step forward
 * by tapping the left, middle or right strip of the image. GameHeroBannerCarousel keeps saveable
 * state for the index and the fields on screen. A LaunchedEffect watches the index, reloads those
 * fields for the new entry and restarts a delayed job that moves to the next entry.
 * GameHeroBannerContent draws the banner and passes user actions up through onEvent, while
 * getJsonObject and moveIndex both write the shared index state.
 */
package app.articlecard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.image.AsyncImage
import app.ui.action.OpenArticleAction as AddFavoriteAction
import app.ui.action.ArticleDetailAction
import app.ui.action.OpenArticleAction
import app.ui.action.PlayGameAction
import app.ui.action.ArticleLinkAction as RemoveFavoriteAction
import app.ui.action.ArticleAction
import app.ui.structure.ActionButton
import ui.render.ThrottledAction as DebouncedClick
import ui.render.ThrottledAction as rememberDebouncedClick
import app.ui.components.Button
import app.ui.composables.CrossfadeContent
import app.ui.composables.TabButton
import app.ui.cta.getCtaTextRes
import messages.PendingMessage
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.ui.structure.LocalEntitlements
import app.pages.LocalFavoritesRepository
import app.ui.state.isFavorite
import json.layout.toModifier
import app.ui.structure.LocalPreviewMode
import app.pages.UiStructureProperties as UIStructureProperties
import app.ui.theme.SerializationUtils.getLocalColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R

@Composable
fun ClickableHeroCard(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // An empty box that fills the height of its slot and only receives taps; its width comes from
    // the weight the caller passes in.
    Box(
        modifier = modifier
            .composed { Modifier.clickable(onClick = onClick) }
            .fillMaxHeight()
    )
}


@Composable
fun ThreePartBanner(
    modifier: Modifier = Modifier,
    onLeftPartClick: () -> Unit,
    onCenterPartClick: () -> Unit,
    onRightPartClick: () -> Unit
) {
    // Weights 25/50/25 out of a total of 100 split the width by share, so a 400dp row gives strips
    // of 100dp, 200dp and 100dp.
    Row(
        modifier = modifier
    ) {
        // Left part (25%)
        ClickableHeroCard(
            modifier = Modifier.weight(25f),
            onClick = onLeftPartClick
        )

        // Center part (50%)
        ClickableHeroCard(
            modifier = Modifier.weight(50f),
            onClick = onCenterPartClick
        )

        // Right part (25%)
        ClickableHeroCard(
            modifier = Modifier.weight(25f),
            onClick = onRightPartClick
        )
    }
}


@Composable
fun GameHeroBannerCarousel(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key : Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) {

    val items = structure.data.getAsJsonArray("entries")
    // Nothing is drawn when the entries are missing or empty, so the code below can rely on at
    // least one entry for index lookups and wrapping.
    if (items == null || items.isEmpty) return
    val customProperties = UIStructureProperties.getCustomProperties(structure)
    // If the structure has no custom properties, or lacks one of these keys, the default is used:
    // a 6000 ms interval, class "BANNER" and group "Banner 1".
    val cycleInterval = customProperties?.get("cycleInterval")?.asLong ?: 6000L
    val artworkClassToApply = customProperties?.get("artworkClass")?.asString ?: "BANNER"
    val artworkClassGroup = customProperties?.get("artworkGroup")?.asString ?: "Banner 1"
    val isInPreviewMode = LocalPreviewMode.current
    val entitlements = LocalEntitlements.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // rememberSaveable keeps these values across recreation; assetId records which structure id
    // the saved index belongs to.
    var assetId = rememberSaveable { mutableStateOf("") }
    var currentIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) }
    var headerTitle: MutableState<String> = rememberSaveable { mutableStateOf("") }
    var backgroundImageUrl = rememberSaveable { mutableStateOf("") }
    var ctaText = rememberSaveable { mutableStateOf("") }
    var articleId = rememberSaveable { mutableStateOf("") }
    var contentType = rememberSaveable { mutableStateOf("") }
    var isPlayableContent = rememberSaveable { mutableStateOf(false) }
    var isFavorite = rememberSaveable { mutableStateOf(false) }
    val favoritesRepository = LocalFavoritesRepository.current
    // Reads the entry at the saved index during composition; if the index is out of range,
    // getJsonObject sets it back to 0 and returns the first entry.
    var article = fromJsonObject(items.getJsonObject(currentIndex, currentIndex.value))
    // Set again on every composition so it always matches the current article; it labels the main
    // button, while the ctaText state holds the entry title shown in CtaButton.
    headerTitle.value = stringResource(getCtaTextRes(article, isInPreviewMode, entitlements, false, false, null))
    val onOpenClick: () -> Unit = {
        onEvent?.let {
            // Captures the article from the latest composition and sends it with the detail
            // action.
            it(ArticleDetailAction("Explore Page", "HERO", "Click to ${article.title}", article))
        }
    }
    val onPlayClick: () -> Unit = {
        onEvent?.let {
            // Looks up the entry by index when clicked instead of using the captured article.
            it(PlayGameAction("Explore Page", "HERO", fromJsonObject(items.getJsonObject(currentIndex, currentIndex.value))))
        }
    }
    val onFavoriteClick: () -> Unit = {
        onEvent?.let {
            // Reads the favorite flag when clicked: a current favorite sends RemoveFavoriteAction,
            // otherwise AddFavoriteAction.
            it(
                if (isFavorite.value) RemoveFavoriteAction("Explore Page", "HERO", article)
                else AddFavoriteAction("Explore Page", "HERO", article)
            )
        }
    }
    val size = items.size()
    // Restarts when the structure id changes. The index is reset only if the saved assetId
    // differs, so a saved index of 2 survives recreation for the same structure, but a new id
    // starts again at 0.
    LaunchedEffect(structure.id) {
        if(assetId.value != structure.id){
            assetId.value = structure.id
            currentIndex.value = 0
        }
        var cycleJob: Job? = null
        // snapshotFlow emits the current index first and then each time it changes; every emission
        // reloads the image, title, type, id and favorite flag.
        snapshotFlow { currentIndex.value }.collect { index ->
            val item = items.getJsonObject(currentIndex, index)
            // Looks first for artwork in the configured class sized exactly 1024 by 500, comparing
            // the size as strings. If none matches, it looks for artwork in the same class and the
            // configured group.
            val artworks = item.get("additionalArtworks").asJsonArray
            var artwork = artworks.find {
                val obj = it.asJsonObject
                obj.get("artworkClass").asString==artworkClassToApply && obj.get("width").asString=="1024" && obj.get("height").asString=="500"
            }?.asJsonObject
            if (artwork==null){
                artwork = artworks.find {
                    val obj = it.asJsonObject
                    obj.get("artworkClass").asString==artworkClassToApply && obj.get("group").asString==artworkClassGroup
                }?.asJsonObject
            }
            // With no matching artwork, the screen size in dp is used instead. A 1024 by 500
            // artwork gives a ratio of about 0.488, and the URL is built for the screen width with
            // that ratio.
            val width = artwork?.get("width")?.asInt ?: screenWidth
            val height = artwork?.get("height")?.asInt ?: screenHeight
            val ratio = height.toDouble()/width
            backgroundImageUrl.value = artwork?.get("templateUrl")?.asString.toLinearChannelUrl(screenWidth, ratio = ratio)
            val ctaTextValue = item.get("title").asString
            ctaText.value = ctaTextValue
            contentType.value = item.get("contentType").asString
            // Only ONLINE_GAME and CLOUD_GAME count as playable; this choice decides whether the
            // main button plays or opens the entry.
            isPlayableContent.value = contentType.value == "ONLINE_GAME" || contentType.value == "CLOUD_GAME"
            articleId.value = item.get("id").asString
            // Runs as a child of the effect scope, so the collector carries on while the lookup
            // suspends, and the lookup is cancelled if the effect restarts.
            launch {
                isFavorite.value = favoritesRepository.isFavorite(articleId.value, contentType.value)
            }
            // Restart the auto-cycle timer whenever the shown item changes
            cycleJob?.cancel()
            // Each new index cancels the last timer, so a manual tap also restarts the countdown.
            // When the delay ends, moveIndex changes the index, which emits again and schedules
            // the next step; with 3 entries at 6000 ms the order is 0, 1, 2, 0.
            cycleJob = launch {
                delay(cycleInterval)
                moveIndex(size, currentIndex, 1)
            }
        }
    }
    // The image URL is the target state, so the content changes when the URL changes rather than
    // on every index change.
    CrossfadeContent(targetState = backgroundImageUrl.value) { imageUrl ->
        GameHeroBannerContent(
            structure = structure,
            imageUrl = imageUrl,
            onLeftPartClick = remember(currentIndex, size) { { moveIndex(size, currentIndex, -1) } },
            onCenterPartClick = DebouncedClick(remember(onOpenClick) { { onOpenClick() } }),
            onRightPartClick = remember(currentIndex, size) { { moveIndex(size, currentIndex, 1) } },
            title = ctaText.value,
            onTitleClick = rememberDebouncedClick(remember(onOpenClick) { { onOpenClick() } }),
            ctaText = headerTitle.value,
            onCtaClick = rememberDebouncedClick(remember(isPlayableContent, onPlayClick, onOpenClick) {
                {
                    // Decided when clicked: playable entries send PlayGameAction and the rest send
                    // the detail action.
                    if (isPlayableContent.value) onPlayClick() else onOpenClick()
                }
            }),
            onInfoClick = DebouncedClick {
                onEvent?.let {
                    // Unlike onOpenClick, this detail action is sent without the "Click to" label.
                    it(ArticleDetailAction("Explore Page", "HERO", article))
                }
            },
            onShareClicked = DebouncedClick {
                // Sends the current article with ArticleAction when share is tapped.
                onEvent?.let {
                    it(ArticleAction("Explore Page", article))
                }
            },
            onFavoriteClick = onFavoriteClick,
            isFavorite = isFavorite.value,
            modifier = modifier.fillMaxSize().aspectRatio(1.5f)
        )
    }
}


/**
 * Stacks three layers aligned to the bottom: the image, a 137dp gradient, and a column that holds
 * the tap strips above the title and button row.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GameHeroBannerContent(
    structure: UIStructure,
    imageUrl: String,
    onLeftPartClick: () -> Unit,
    onCenterPartClick: () -> Unit,
    onRightPartClick: () -> Unit,
    title: String,
    onTitleClick: () -> Unit,
    ctaText: String,
    onCtaClick: () -> Unit,
    onInfoClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    modifier: Modifier
){
    // RoundedCornerShape with an Int treats the resource value as a percentage of the 36dp size,
    // not as dp; the three icon buttons share this modifier.
    val actionButtonModifier = Modifier
        .background(
            getLocalColors().iconButtonBackground,
            RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        )
        .size(36.dp)
    Box(
        modifier = modifier
            .toModifier(UIStructureProperties.getModifier(structure))
            .semantics(mergeDescendants = false) {
                testTag = "gamesHeroBanner"
                // Exposes the test tag as a resource id so UI tests outside Compose can find the
                // banner.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.BottomCenter
    ){
        AsyncImage(
            imageUrl = imageUrl
        )
        // Gradient behind the banner controls
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        colors = listOf(getLocalColors().bannerGradientStart, getLocalColors().bannerGradientEnd),
                        endY = with(LocalDensity.current) { 68.47.dp.toPx() }
                    )
                )
                .fillMaxWidth()
                .height(137.dp)
        )
        Column {
            // weight(1f) gives the tap strips all the column height left after the title, spacer
            // and button row, so they cover the image above the controls.
            ThreePartBanner (modifier =  Modifier.weight(1f), onLeftPartClick = onLeftPartClick, onCenterPartClick = onCenterPartClick, onRightPartClick = onRightPartClick)
            CtaButton(text = title, onClick = onTitleClick)
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(36.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Takes the row width left after three 36dp icons and three 16dp gaps; on a 360dp
                // screen with 32dp of padding, that leaves 328 − 108 − 48 = 172dp.
                Button(
                    text = ctaText,
                    onClick = onCtaClick,
                    modifier = Modifier.weight(1f)
                )
                // The icon and tint both follow isFavorite, which the effect sets once the
                // repository lookup completes.
                ActionButton(
                    onClick = onFavoriteClick,
                    icon = if(isFavorite) painterResource(R.drawable.ic_favorite_filled) else painterResource(R.drawable.ic_favorite_outlined),
                    modifier = actionButtonModifier,
                    contentDescription = "Favorite button",
                    tint = if(isFavorite) getLocalColors().favoriteTint else getLocalColors().iconTint
                )
                ActionButton(
                    onClick = onShareClicked,
                    icon = painterResource(R.drawable.ic_share),
                    modifier = actionButtonModifier,
                    contentDescription = "Share button",
                    tint = getLocalColors().iconTint
                )
                ActionButton(
                    onClick = onInfoClick,
                    icon = painterResource(R.drawable.ic_info),
                    modifier = actionButtonModifier,
                    contentDescription = "Info button",
                    tint = getLocalColors().iconTint
                )

            }
        }
    }
}

@Composable
fun CtaButton(text : String, onClick : () -> Unit ){
    val colorPalette = LocalColorPalette.current
    // The button is 30dp tall with extra start padding, so the title is inset on the left.
    TabButton(modifier = Modifier.height(30.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 4.dp, bottom = 1.dp),
        color = colorPalette.ctaButtonBackground,
        onClick = onClick ) {
        Text(
            text = text
        )
    }

}


// Falls back to the first entry when the index is out of range
fun JsonArray.getJsonObject(
    currentIndex: MutableState<Int>,
    index: Int
): JsonObject = runCatching {
    get(index).asJsonObject
}.getOrElse {
    // On any failure, such as an out-of-range index, the shared index is set to 0 and the first
    // element is returned. The write also triggers the carousel's snapshotFlow again, and an empty
    // array would still throw here.
    currentIndex.value = 0
    get(currentIndex.value).asJsonObject
}

// Moves the index by step, wrapping around at both ends
fun moveIndex(size: Int, currentIndex: MutableState<Int>, step: Int) {
    // With size 3, going from 2 by +1 gives 3, which wraps to 0, and going from 0 by −1 gives −1,
    // which wraps to 2. Any overshoot lands on the opposite end rather than wrapping by the
    // remainder.
    var newIndex = currentIndex.value + step
    val lastIndex = size - 1
    if (newIndex > lastIndex) {
        newIndex = 0
    } else if (newIndex < 0) {
        newIndex = lastIndex
    }
    currentIndex.value = newIndex
}
