/*
 * Renders one track card from a UIStructure whose data holds an itemData JSON object. Fields are
 * read defensively, with runCatching turning missing or mistyped values into null or empty
 * strings, and the same object is parsed into an article. Two optional composition-local sources
 * feed state: one emits the favorite flag, the other the user's item, whose download state is
 * reapplied to the article on each emission and again on every resume. The article then drives
 * both click paths, a download progress overlay while the item is downloading, and the text rows
 * that a ConstraintSet places under a square image.
 */
package app.tracks.ui

import messages.PendingMessage as PageAction
import android.util.TypedValue
import androidx.activity.y_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.render.ThrottledAction as SingleClickHandler
import app.ui.components.ImageWithOverlay
import app.ui.composables.LifecycleEffect
import details.ArticleDetailsAction
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.parseCollectionInfo
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalKeyedStateSource as LocalMultiTrackStateSource
import app.pages.LocalUiStateSource as LocalTrackStateSource
import app.pages.UiStructureProperties.getTitle as entityType
import app.pages.UiStructureProperties.getAnalytics as structureProperties
import app.ui.progress.DownloadProgressIndicator
import ro.orange.games.R
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as applyDownloadState
import app.subscription.formatDuration
import app.subscription.isDownloading
import app.wallet.local.UserObroTroItem

@Composable
fun TracksItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onClick: ((PageAction) -> Unit)? = null
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val trackStateSource = LocalTrackStateSource.current
    val multiTrackStateSource = LocalMultiTrackStateSource.current

    // A missing itemData key or one that is not an object leaves data null, and the fields below
    // then fall back to null or empty values.
    val data = runCatching { structure.data.get("itemData").asJsonObject }.getOrNull()
    val id = data?.get("id")?.asString ?: ""
    val contentType = data?.asJsonObject?.get("contentType")?.asString ?: ""
    val trackImage = data?.runCatching { get("imageUrl")?.asString }?.getOrDefault("")
    val title = data?.runCatching { get("title")?.asString }?.getOrDefault("")
    // Only the first element of the prices array is kept; an empty array gives null.
    val prices = data?.runCatching { get("prices")?.asJsonArray?.firstOrNull() }?.getOrNull()
    // A blank formatted duration becomes null, so the duration row is left out rather than drawn
    // empty.
    val duration = runCatching { formatDuration(data?.get("duration")?.asLong) }.getOrNull()?.takeIf { it.isNotEmpty() }
    val pageCategory = runCatching { structureProperties(structure)?.get("pageCategory")?.asString }.getOrDefault("")
    val formatInfo = data?.runCatching { get("collectionInfo")?.asJsonObject }?.getOrNull()
    // The article is parsed once per data object, but apply runs on every recomposition, so
    // collectionInfo is reassigned on the same remembered instance each time.
    val article = remember(data) { data?.let { fromJsonObject(it) } }?.apply {
        collectionInfo = formatInfo?.let { parseCollectionInfo(it) }
    }
    // This state is kept across recreation, but the first value the track source emits overwrites
    // it.
    var favorite = rememberSaveable { mutableStateOf(false) }

    val articlesState = remember {
        mutableStateOf<UserObroTroItem?>(null)
    }

    val screenWidth = LocalConfiguration.current.screenWidthDp
    // For a 360 dp wide screen this is 144 dp, and at density 3 widthPx is 432; the image is a
    // square of this size.
    val precision = (screenWidth / 2.5).dp
    val widthPx = with(LocalDensity.current) { precision.roundToPx() }
    val cardWidth = (LocalConfiguration.current.screenWidthDp / 2.5).dp
    val clickUrl = data?.runCatching { get("clickUrl")?.asString }?.getOrNull()
    // This holds the last progress reported by the download view model, divided by 100 for the
    // indicator.
    var item = remember { mutableStateOf(0) }

    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(context)
    )

    // Image URL sized to the rendered image width in pixels
    val fileName = y_2.buildImageUrl(trackImage, widthPx, null, null, "jpeg", 0)

    // Keyed on the track, so collection restarts when another track takes this item. With no source
    // provided, favorite stays false.
    LaunchedEffect(id, contentType) {
        if (trackStateSource != null) {
            // fetchResource may return null, in which case nothing is collected and favorite keeps
            // its current value.
            trackStateSource.fetchResource(id, contentType)?.collect {
                favorite.value = it
            }
        }
    }

    // Keyed on a constant, so it starts once when the item enters composition and keeps the
    // article captured then; each emitted item is stored and applied to that article's download
    // state.
    LaunchedEffect(true) {
        if (multiTrackStateSource != null) {
            multiTrackStateSource.fetchWithKey(article?.id ?: "", article?.contentType ?: "")?.collect {
                articlesState.value = it
                articlesState.value?.let { element ->
                    applyDownloadState(element, article)
                }
            }
        }
    }

    // On every resume the last collected item's download state is reapplied, without waiting for
    // the source to emit again.
    LifecycleEffect { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            val element = articlesState.value
            element?.let {
                applyDownloadState(it, article)
            }
        }
    }

    // Used by the image overlay: a favorite track sends ArticleLinkAction and any other sends
    // OpenArticleAction, both with the page category and entity type; nothing happens when onClick
    // is null.
    val onItemClick: () -> Unit = {
        if (onClick != null) {
            onClick.invoke(
                if (favorite.value == true) {
                    ArticleLinkAction(pageCategory, entityType(structure), article)
                } else {
                    OpenArticleAction(pageCategory, entityType(structure), article)
                }
            )
        }
    }

    // Title, developer and duration rows stack under the image with 8, 8 and 4 dp gaps, and
    // Price_Id sits at the right edge 2 dp under the developer row, level with the duration.
    // Price_Id and Download_Id are not tagged by the children written here, so they take effect
    // only for a child that carries those ids.
    val constraintSet = ConstraintSet {
        val Image_Id = createRefFor("Image_Id")
        val Title_Id = createRefFor("Title_Id")
        val Developer_Id = createRefFor("Developer_Id")
        val Tracks_Id = createRefFor("Tracks_Id")
        val Price_Id = createRefFor("Price_Id")
        val Download_Id = createRefFor("Download_Id")
        val margin = 8.dp
        constrain(Image_Id) {
            width = Dimension.value(precision)
            height = Dimension.value(precision)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
        constrain(Title_Id) {
            top.linkTo(Image_Id.bottom, margin = margin)
            start.linkTo(Image_Id.start)
        }
        constrain(Developer_Id) {
            top.linkTo(Title_Id.bottom, margin = margin)
            start.linkTo(parent.start)
        }
        constrain(Tracks_Id) {
            top.linkTo(Developer_Id.bottom, margin = 4.dp)
            start.linkTo(parent.start)
        }
        constrain(Price_Id) {
            top.linkTo(Developer_Id.bottom, margin = 2.dp)
            end.linkTo(parent.end, margin = margin)
        }
        // A fixed 24 dp square pinned to the bottom-right corner, 8 dp in from the end.
        constrain(Download_Id) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = margin)
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
        }
    }

    // Tapping the card sends ArticleDetailsAction through SingleClickHandler; nothing is sent when
    // the article failed to parse or onClick is null.
    ConstraintLayout(
        constraintSet,
        modifier = modifier
            .clickable(onClick = SingleClickHandler {
                article?.let {
                    onClick?.invoke(ArticleDetailsAction(it))
                }
            })
            .width(cardWidth)
    ) {
        Box(
            modifier = Modifier.layoutId("Image_Id")
        ) {
            // Corner radius of the card image, read from resources
            val value = TypedValue()
            LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, value, true)
            ImageWithOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(value.float))
                    .aspectRatio(1f),
                model = fileName,
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                overlay = {
                    FavoriteItemImage(widthPx, onItemClick, favorite)
                }
            )

            // The effect exists only while isDownloading holds and restarts whenever the download
            // state changes; leaving that state removes it and cancels its coroutine. A progress
            // of 45, for example, is drawn as 0.45.
            if (isDownloading(articlesState.value)) {
                LaunchedEffect(articlesState.value?.downloadState) {
                    downloadViewModel.startDownload(context, article, articlesState.value) { progress ->
                        item.value = progress
                    }
                }
                DownloadProgressIndicator(item.value / 100f, widthPx, 32)
            }
        }

        // A title that is present but not a string reads as an empty string, so the Text is still
        // composed; it is skipped only when data or the title key is missing.
        if (title != null) {
            Text(
                title,
                Modifier.layoutId("Title_Id"),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = LocalAppTypography.current.overline.copy(color = LocalAppColors.current.titleColor)
            )
        }

        // The developer row comes from the parsed article, not from the raw JSON.
        val developer = article?.developer
        if (developer != null) {
            Text(
                developer,
                Modifier.layoutId("Developer_Id"),
                color = LocalAppColors.current.subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.overline.copy(
                    color = LocalAppColors.current.subtitleColor,
                    lineHeight = 0.sp
                )
            )
        }

        if (duration != null) {
            Text(
                duration,
                Modifier.layoutId("Tracks_Id"),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.overline.copy(
                    color = LocalAppColors.current.subtitleColor,
                    lineHeight = 0.sp
                )
            )
        }

        // TrackActions receives the collected user item, the first price element and the same
        // onClick, and is composed inside the layout scope.
        TrackActions(articlesState.value, prices, onClick, article)
    }
}
