/*
 * Renders search results as one-row cards. renderItem reads itemData.contentType from a
 * UIStructure and hands the structure to a per-type renderer. Each renderer reads its fields from
 * the Gson itemData inside runCatching, so missing or mistyped keys become null or a default. It
 * then picks a type label and icon, builds the action it sends through onClick as a
 * PendingMessage, and passes everything to renderItemCard. renderItemCard lays out the image, a
 * text column, optional trailing controls and a more button with a ConstraintSet, and watches the
 * item's download state to overlay a progress bar. renderHighlightedText colours the first
 * case-insensitive match of the query inside titles and descriptions.
 */
package app.search

import app.ui.common.properties
import androidx.activity.y_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import app.articlecard.getImageUrl
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalKeyedStateSource as LocalDownloadStateRepository
import app.pages.PageStructures.buildArticleJson as buildDeepLink
import app.pages.UiStructureProperties.getAnalytics as getTrackingData
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.articledetails.DownloadState
import app.history.RecentSearches
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.type
import app.player.PlayTrackAction
import app.tracks.ui.TrackActions
import app.ui.action.ArticleClickAction
import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleEventAction
import messages.PendingMessage
import app.ui.action.OpenStructureAction
import app.ui.action.PlayGameAction
import app.ui.action.SearchItemAction
import app.ui.action.ShowDialogAction
import progress.LinearProgressIndicator as DownloadProgressBar
import app.ui.components.RemoteImage
import ui.render.ThrottledAction
import app.ui.structure.ActionButton
import app.subscription.isDownloading as isDownloadInProgress
import com.google.gson.JsonObject
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject as fromSerializationJsonObject
import ro.orange.games.R

/**
 * Shows an album with its artist name as the description. A tap, wrapped in ThrottledAction, sends
 * ArticleDetailAction with two values: a deep link built with artistId under "artist_id", and the
 * model parsed from itemData. Nothing is sent when onClick is null.
 */
@Composable
fun renderAlbum(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    // Only a Map query contributes text. For any other query, or a Map without "query", toString()
    // on null yields the text "null". So searchText is never null, and renderItemCard always draws
    // its info column.
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    // A missing or non-object itemData property falls back to an empty JsonObject. Every field
    // read below then fails inside its runCatching and becomes null.
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    // asString on an absent key throws on the null element, and runCatching turns that into a null
    // id. renderItemCard replaces a null id with "" when it observes download state.
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    val artistName = runCatching { itemData["artistName"].asString }.getOrNull()
    val artistId = runCatching { itemData["artistId"].asString }.getOrNull()
    val typeLabel: String? = stringResource(R.string.contentTypeAlbum)
    // 40 dp is converted to pixels and truncated; at density 2.625 that is 105 px. It is passed as
    // the only size to buildImageUrl, with the height left null.
    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()

    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    // Only a thrown exception gives "". When getTrackingData returns null or lacks the key, the
    // safe calls give null, so pageCategory and label may still be null.
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")

    val throttledClick = ThrottledAction {
        onClick?.let { action ->
            val model = fromSerializationJsonObject(itemData)
            // When artistId is null, the map still holds the "artist_id" key, with a null value.
            val url = buildDeepLink(fromSerializationJsonObject(itemData), mapOf("artist_id" to artistId))
            action(ArticleDetailAction(url, model))
        }
    }
    val subtitle = "" + typeLabel + ""
    val icon = painterResource(R.drawable.ic_album_alpha)

    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = subtitle,
        description = artistName,
        icon = icon,
        imageUrl = imageUrl,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = null,
        onTitleClick = null,
        onClick = { throttledClick.perform() }
    )
}

/**
 * Shows an artist or author with a circular image and no description. The model is parsed once and
 * its type is overwritten with "AUTHOR" or "ARTIST" before the deep link is built. Both the link
 * and the ArticleDetailAction therefore carry that type code.
 */
@Composable
fun renderArtist(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }

    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    // Only the first entry of hasContent decides the label. A missing or empty array gives null,
    // which takes the artist branch. For ["Podcast", "Music"] the author label is chosen.
    val catType = runCatching { itemData["hasContent"].asJsonArray.firstOrNull()?.asString }.getOrNull()
    // Audiobook and podcast creators are shown as authors
    val typeLabel = when(catType == "Audiobook" || catType == "Podcast") {
        // The pair's first value is the type code written into the model; the second is the
        // localized text used in the subtitle.
        true-> "AUTHOR" to stringResource(R.string.contentTypeAuthor)
        else -> { "ARTIST" to stringResource(R.string.contentTypeArtist) }
    }
    val articleItemModel = fromSerializationJsonObject(itemData)
    // This runs during composition, before any click can read the model, so the deep link and the
    // action both see the chosen type code.
    articleItemModel.type = typeLabel.first
    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()

    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")

    val throttledClick = ThrottledAction {
        onClick?.let { action ->
            action(ArticleDetailAction(buildDeepLink(articleItemModel, null), articleItemModel))
        }
    }
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")
    val subtitle = " " + typeLabel.second
    val icon = painterResource(R.drawable.ic_artist)
    // remember keyed on throttledClick keeps one lambda per throttledClick instance, so
    // renderItemCard's remember(onClick) is reset only when that instance changes.
    val onItemClick: () -> Unit = remember(throttledClick) { { throttledClick() } }

    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = subtitle,
        description = null,
        icon = icon,
        imageUrl = imageUrl,
        isCircle = true,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = null,
        onTitleClick = null,
        onClick = onItemClick
    )
}

/**
 * Shows an audiobook with its artist name. A tap first sends SearchItemAction with the raw
 * itemData. It then sends OpenStructureAction with a deep link built from the model's artistId and
 * the rating bounds given below.
 */
@Composable
fun renderAudioBook(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val downloadRepository = LocalDownloadStateRepository.current
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    val articleItemModel = fromSerializationJsonObject(itemData)
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    val price = runCatching { itemData["prices"]?.asJsonArray?.firstOrNull() }.getOrNull()
    val artistName = runCatching { itemData["artistName"].asString }.getOrNull()
    val typeLabel: String? = stringResource(R.string.contentTypeAudioBook)
    val downloadState = remember { mutableStateOf<UserObroTroItem?>(null) }
    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()

    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")

    // Restarts when id or content type changes, and writes every emitted UserObroTroItem into
    // downloadState. With no repository in the composition, the safe call stops the chain and
    // nothing is collected.
    LaunchedEffect(id, articleItemModel.contentType) {
        downloadRepository
            ?.observe(id ?: "", articleItemModel.contentType ?: "")
            ?.collect { downloadState.value = it }
    }

    val openAuthor = ThrottledAction {
        val model = articleItemModel
        // When onClick is null, no deep link is built and nothing is sent.
        onClick?.let { action ->
            val url = buildDeepLink(
                model,
                mapOf("artist_id" to model.artistId, "minRating" to 0, "maxRating" to 60)
            )
            action(OpenStructureAction(url))
        }
    }

    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = "" + typeLabel + "",
        description = artistName,
        icon = painterResource(R.drawable.ic_audiobook),
        imageUrl = imageUrl,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = null,
        onTitleClick = null,
        onClick = {
            onClick?.invoke(SearchItemAction(itemData))
            openAuthor()
        }
    )
}

/**
 * Shows a game with its developer name. The subtitle labels contentType "GAME" as downloadable,
 * and every other or missing contentType as online. A tap sends ArticleClickAction. ONLINE_GAME
 * and CLOUD_GAME items also get a play button that sends PlayGameAction with the same tracking
 * values.
 */
@Composable
fun renderGame(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    // Falls back to "developer", then "artistName", then an empty string
    val developerName = runCatching { itemData["developerName"].asString }.getOrElse {
        runCatching { itemData["developer"].asString }.getOrElse {
            runCatching { itemData["artistName"].asString }.getOrDefault("")
        }
    }
    val typeLabel: String? = stringResource(
        if (runCatching { itemData["contentType"].asString }.getOrNull() == "GAME") R.string.contentTypeDownloadable else R.string.contentTypeOnline
    )
    // An absent contentType throws inside the block and gives false, so such items get no play
    // button.
    val isDownloadable = runCatching {
        itemData["contentType"].asString == "ONLINE_GAME" || itemData["contentType"].asString == "CLOUD_GAME"
    }.getOrDefault(false)

    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()
    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")

    val playGame: () -> Unit = {
        onClick?.let { action ->
            action(PlayGameAction(pageCategory, label, fromSerializationJsonObject(itemData)))
        }
    }
    val subtitle = typeLabel + " . "
    // Online and cloud games get a play button next to the item
    val playButton: (@Composable () -> Unit)? = if (isDownloadable) {
        {
            // renderItemCard's ConstraintSet places a child with the "playButton" layoutId between
            // the info column and the more button.
            val buttonModifier = Modifier.layoutId("playButton")
            val icon = painterResource(R.drawable.ic_play_small)
            val tint = LocalAppColors.current.textPrimary
            val onPlay: () -> Unit = remember(playGame) { { playGame() } }
            ActionButton(buttonModifier, icon, contentDescription = "Play button", tint = tint, onClick = onPlay)
        }
    } else {
        null
    }

    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = subtitle,
        description = developerName,
        imageUrl = imageUrl,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = playButton,
        onTitleClick = null,
        onClick = {
            onClick?.let { action ->
                val model = fromSerializationJsonObject(itemData)
                // The description is "Click to " followed by pageCategory. For example, "search"
                // gives "Click to search", an empty value gives "Click to " and a null value gives
                // "Click to null".
                action(ArticleClickAction(pageCategory, label, "Click to " + pageCategory, model))
            }
        }
    )
}

/**
 * Draws one result row. onClick handles taps on the card, or only taps on the image when
 * onTitleClick is given; the title then uses onTitleClick. onAction receives the more-button
 * dialog action. json feeds the model used for download tracking, while itemData is what the
 * dialog action carries.
 */
@Composable
fun renderItemCard(
    json: JsonObject?,
    id: String?,
    query: String? = null,
    title: String? = null,
    subtitle: String? = null,
    description: String? = null,
    icon: Painter? = null,
    imageUrl: String? = null,
    imageHeight: Dp = 40.dp,
    imageWidth: Dp = 40.dp,
    isCircle: Boolean = false,
    onAction: ((PendingMessage) -> Unit)? = null,
    itemData: JsonObject,
    pageCategory: String?,
    label: String?,
    trailingContent: (@Composable () -> Unit)?,
    onTitleClick: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    val downloadRepository = LocalDownloadStateRepository.current
    val downloadState = remember { mutableStateOf<UserObroTroItem?>(null) }
    // A null json gives a null model, and the download lookup then uses an empty content type.
    val articleModel = json?.let { fromSerializationJsonObject(it) }
    val context = LocalContext.current
    // Obtained through viewModel with a factory built from the current context. Below, it supplies
    // progress only while a download is in progress.
    val downloadViewModel = viewModel<DownloadViewModel>(factory = DownloadViewModelFactory(context))
    val progress = remember { mutableStateOf(0) }
    // With a separate title action the card itself is not clickable; the image is instead
    val isClickable = onTitleClick == null

    // Observes the download record for this item and restarts when id or content type changes. The
    // latest value decides whether the progress overlay is drawn.
    LaunchedEffect(id, articleModel?.contentType) {
        downloadRepository
            ?.observe(id ?: "", articleModel?.contentType ?: "")
            ?.collect { downloadState.value = it }
    }

    val onMore: () -> Unit = {
        onAction?.let { action ->
            val serialized = Json.parseToJsonElement(itemData.toString()).jsonObject
            action(ShowDialogAction(serialized, pageCategory, label))
        }
    }

    // Children are matched to these references by layoutId. The image sits at the start and the
    // more button at the end. Trailing content tagged "playButton" sits just before the more
    // button, and info stretches between the image and that slot.
    val constraints = ConstraintSet {
        val image = createRefFor("image")
        val info = createRefFor("info")
        val playButton = createRefFor("playButton")
        val moreButton = createRefFor("moreButton")
        constrain(image) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
        constrain(moreButton) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
        constrain(playButton) {
            end.linkTo(moreButton.start)
            centerVerticallyTo(parent)
        }
        constrain(info) {
            start.linkTo(image.end)
            end.linkTo(playButton.start)
            centerVerticallyTo(parent)
            // fillToConstraints gives the info column exactly the width between its links, so long
            // text is ellipsized instead of running under the buttons.
            width = Dimension.fillToConstraints
        }
    }

    val cardModifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(16.dp, 12.dp)
        .clickable(enabled = isClickable, onClick = ThrottledAction(remember(onClick) { { onClick() } }))

    ConstraintLayout(constraintSet = constraints, modifier = cardModifier) {
        val imageModifier = if (!isClickable) {
            Modifier.layoutId("image").clickable(onClick = ThrottledAction(remember(onClick) { { onClick() } }))
        } else {
            Modifier.layoutId("image")
        }
        Box(imageModifier) {
            RemoteImage(
                Modifier.height(imageHeight).width(imageWidth),
                imageUrl,
                !isCircle,
                isCircle,
                placeholder = painterResource(R.drawable.ic_games_placeholder)
            )
            // The progress flow is collected only while isDownloadInProgress holds. Leaving that
            // state removes the effect from composition, which cancels the collection.
            if (isDownloadInProgress(downloadState.value)) {
                // Keyed on status as well as id, so a status change restarts progressOf with the
                // newer record.
                LaunchedEffect(id, downloadState.value?.status) {
                    downloadViewModel
                        .progressOf(context, articleModel, downloadState.value)
                        .collect { progress.value = it }
                }
                // progress is divided by 100f, so 45 fills 0.45 of the bar. The bar is drawn at
                // the image width and 16 dp high.
                DownloadProgressBar(progress.value / 100f, imageWidth, 16.dp)
            }
        }
        // The text column is skipped only for a null query; every renderer in this file passes a
        // non-null searchText.
        if (query != null) {
            Column(Modifier.layoutId("info"), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (title != null) {
                    val titleColor = LocalAppColors.current.textPrimary
                    // For a title-driven item, only the title calls onTitleClick. Otherwise the
                    // title has no click of its own, and the card tap covers it.
                    val titleModifier = if (!isClickable) {
                        val onTitle: () -> Unit = remember(onTitleClick) { { onTitleClick?.invoke() } }
                        Modifier.clickable(onClick = ThrottledAction(onTitle))
                    } else {
                        Modifier
                    }
                    renderHighlightedText(title, query, titleColor, maxLines = 2, modifier = titleModifier)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (icon != null) {
                        val iconModifier = Modifier.size(14.dp)
                        Icon(icon, "icon", iconModifier, LocalAppColors.current.textPrimary)
                    }
                    if (subtitle != null) {
                        // Passing true for ignoreCase makes renderHighlightedText skip
                        // highlighting, so the subtitle is drawn entirely in the secondary colour.
                        renderHighlightedText(subtitle, query, LocalAppColors.current.textSecondary, true)
                    }
                    if (description != null) {
                        renderHighlightedText(description, query, LocalAppColors.current.textSecondary)
                    }
                }
            }
        }
        // Trailing content is drawn after the info column. It must set the layoutId "playButton"
        // itself to be placed by the ConstraintSet.
        trailingContent?.invoke()
        val moreModifier = Modifier.layoutId("moreButton")
        val moreIcon = painterResource(R.drawable.ic_more)
        val moreTint = LocalAppColors.current.textPrimary
        val onMoreClick: () -> Unit = remember(onMore) { { onMore() } }
        ActionButton(moreModifier, moreIcon, contentDescription = "More button", tint = moreTint, onClick = onMoreClick)
    }
}

/**
 * Colours the first case-insensitive occurrence of query with the theme's highlight colour and the
 * rest of the text with matchColor. The result is shown in the h6 style, start-aligned and
 * ellipsized after maxLines. Passing ignoreCase = true turns highlighting off and draws the whole
 * text in matchColor.
 */
@Composable
fun renderHighlightedText(
    text: String,
    query: String,
    matchColor: Color,
    ignoreCase: Boolean = false,
    maxLines: Int = 1,
    modifier: Modifier = Modifier
) {
    val annotated = buildAnnotatedString {
        if (!ignoreCase &&
            text.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
        ) {
            // Example: text "Dark Side" with query "side" gives idx 5, before "Dark ", match
            // "Side" and after "". An empty query matches at 0, so before and match are empty and
            // the whole text goes into after.
            val idx = text.indexOf(query, 0, ignoreCase = true)
            // The highlighted part keeps the casing of text, not of query.
            val match = text.substring(idx, query.length + idx)
            val before = text.substring(0, idx)
            val after = text.substring(query.length + idx, text.length)
            withStyle(SpanStyle(color = matchColor)) { append(before) }
            val highlight = LocalAppColors.current.highlight
            withStyle(SpanStyle(color = highlight)) { append(match) }
            withStyle(SpanStyle(color = matchColor)) { append(after) }
        } else {
            withStyle(SpanStyle(color = matchColor)) { append(text) }
        }
    }
    val typography = LocalAppTypography.current
    Text(
        text = annotated,
        modifier =  modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = typography.h6.copy(textAlign = TextAlign.Start)
    )
}

/**
 * Chooses a renderer from itemData.contentType. A missing itemData, a missing contentType or any
 * value not listed renders nothing.
 */
@Composable
fun renderItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val contentType = runCatching {
        structure.properties["itemData"].asJsonObject["contentType"].asString
    }.getOrNull()
    when(contentType) {
        "VIDEOCOLLECTION" -> renderVideo(structure, modifier, query, onClick)
        "FULL_LENGTH_VIDEO" -> renderVideo(structure, modifier, query, onClick)
        "VIDEO" -> renderVideo(structure, modifier, query, onClick)
        "GAME" -> renderGame(structure, modifier, query, onClick)
        "ONLINE_GAME", "CLOUD_GAME" -> renderGame(structure, modifier, query, onClick)
        "ALBUM" -> renderAlbum(structure, modifier, query, onClick)
        "PLAYLIST" -> renderPlaylist(structure, modifier, query, onClick)
        "ARTIST" -> renderArtist(structure, modifier, query, onClick)
        "AUDIO_BOOK" -> renderAudioBook(structure, modifier, query, onClick)
        "FULL_TRACK_MUSIC" -> renderTrack(structure, modifier, query, onClick)
        else -> Unit
    }
}

/**
 * Shows a playlist with only a type label under the title. A tap sends ArticleDetailAction with a
 * deep link built without extra parameters.
 */
@Composable
fun renderPlaylist(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    val typeLabel: String? = stringResource(R.string.contentTypePlaylist)
    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()

    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")

    val throttledClick = ThrottledAction {
        onClick?.let { action ->
            val model = fromSerializationJsonObject(itemData)
            val url = buildDeepLink(fromSerializationJsonObject(itemData), null)
            action(ArticleDetailAction(url, model))
        }
    }
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")
    // The label is prefixed with a space to separate it from the playlist icon drawn before it in
    // the row.
    val subtitle = " " + typeLabel
    val icon = painterResource(R.drawable.ic_playlist)
    val onItemClick: () -> Unit = remember(throttledClick) { { throttledClick() } }
    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = subtitle,
        icon = icon,
        imageUrl = imageUrl,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = null,
        onTitleClick = null,
        onClick = onItemClick
    )

}

/**
 * Shows a track with its artist name and TrackActions in the trailing slot. Because onTitleClick
 * is set, the row itself does not react to taps. Tapping the title saves the track to
 * RecentSearches and opens its detail page, while tapping the image sends PlayTrackAction.
 */
@Composable
fun renderTrack(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val downloadRepository = LocalDownloadStateRepository.current
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    val articleItemModel = fromSerializationJsonObject(itemData)
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    val price = runCatching { itemData["prices"]?.asJsonArray?.firstOrNull() }.getOrNull()
    val artistName = runCatching { itemData["artistName"].asString }.getOrNull()
    val trackLabel: String? = stringResource(R.string.contentTypeTrack)
    val downloadState = remember { mutableStateOf<UserObroTroItem?>(null) }
    val iconSize = LocalDensity.current.run { 40.dp.toPx() }.toInt()

    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), iconSize, null, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")

    val throttledClick = ThrottledAction {
        // Loads the stored recent list, adds this model and saves it back before the detail action
        // is sent. The save happens even when onClick is null.
        RecentSearches.save(RecentSearches.load().withItem(articleItemModel))
        onClick?.let { action ->
            action(ArticleDetailAction(buildDeepLink(articleItemModel, null), articleItemModel))
        }
    }

    LaunchedEffect(id, articleItemModel.contentType) {
        downloadRepository
            ?.observe(id ?: "", articleItemModel.contentType ?: "")
            ?.collect { downloadState.value = it }
    }

    val typeLabel = " " + trackLabel + " . "
    val icon = painterResource(R.drawable.ic_track)
    // Wrapped in a Box with the layoutId "playButton" so the card's ConstraintSet places it before
    // the more button. It reads downloadState each time it recomposes.
    val trackActions: @Composable () -> Unit = {
        Box(Modifier.layoutId("playButton")) {
            TrackActions(downloadState.value, price, onClick, articleItemModel)
        }
    }
    val onItemClick: () -> Unit = remember(throttledClick) { { throttledClick() } }
    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = typeLabel,
        description = artistName,
        icon = icon,
        imageUrl = imageUrl,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = trackActions,
        onTitleClick = onItemClick,
        onClick = { onClick?.invoke(PlayTrackAction(articleItemModel)) }
    )

}

/**
 * Shows a video, movie or series with a wider 71 by 40 dp image and no description. A tap sends
 * SearchItemAction with the raw itemData.
 */
@Composable
fun renderVideo(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    query: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val searchText = (query as? Map<*, *>)?.get("query").toString()
    val itemData = runCatching { structure.properties["itemData"].asJsonObject }.getOrElse { JsonObject() }
    val id = runCatching { itemData["id"].asString }.getOrNull()
    val title = runCatching { itemData["title"].asString }.getOrNull()
    val videoType = runCatching { itemData["contentType"].asString }.getOrNull()
    // FULL_LENGTH_VIDEO is labelled a movie, VIDEOCOLLECTION a series, and VIDEO or any other
    // value a video.
    val typeLabel: String? = stringResource(
            when(videoType) {
                "FULL_LENGTH_VIDEO" -> R.string.contentTypeMovie
                "VIDEOCOLLECTION" -> R.string.contentTypeSeries
                else -> R.string.contentTypeVideo
            }
        )
    val imageHeight = 40.dp
    val imageWidth = 71.dp
    val heightPx = LocalDensity.current.run { imageHeight.toPx() }.toInt()
    // Here both width and height go to buildImageUrl, unlike the square renderers. At density
    // 2.625, 71 dp becomes 186 px (truncated from 186.375) and 40 dp becomes 105 px.
    val widthPx = LocalDensity.current.run { imageWidth.toPx() }.toInt()
    val imageUrl = y_2.buildImageUrl(getImageUrl(structure), widthPx, heightPx, null, "jpeg", 0)
    val pageCategory = runCatching { getTrackingData(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val label = runCatching { getTrackingData(structure)?.get("label")?.asString }.getOrDefault("")
    // imageHeight and imageWidth are also passed on, so the card draws the image and sizes the
    // progress bar at the same 71 dp width.
    renderItemCard(
        json = itemData,
        id = id,
        query = searchText,
        title = title,
        subtitle = typeLabel,
        imageUrl = imageUrl,
        imageHeight = imageHeight,
        imageWidth = imageWidth,
        onAction = onClick,
        itemData = itemData,
        pageCategory = pageCategory,
        label = label,
        trailingContent = null,
        onTitleClick = null,
        onClick = { onClick?.invoke(SearchItemAction(itemData)) }
    )
}
