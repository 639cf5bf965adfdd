/*
 * Renders one track row: a cover with download progress, the title, an artist and duration line, a
 * trailing action area and a more button. TrackItem turns the Gson item into an ArticleModel,
 * subscribes to the keyed download tracker through TrackStateCollector, and keeps the resulting
 * wallet item in a remembered state. That state also drives progress tracking and the refresh on
 * resume. TrackActions reads the same wallet item to choose between a play or download icon, an
 * album-only link, a credit purchase and a price link. User actions leave as ActionSink values
 * through the optional onClick callback.
 */
package app.tracks.ui

import messages.PendingMessage as ActionSink
import actions.NavigateAction
import app.ui.action.ShowDialogAction
import actions.ShowOptionsAction
import android.util.TypedValue
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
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
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.subscription.PermissionsHandler
import app.subscription.ArticleFileHelper.buildDownloadPath
import app.subscription.formatDuration
import app.subscription.formattedPrice as formatPrice
import app.subscription.ArticleFileHelper.getStoragePermissions
import app.subscription.isDownloading
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as refreshDownloadState
import app.util.buildImageUrl as resizedImageUrl
import app.subscription.PageUtils.updateItemStatus as updateDownloadState
import app.ui.structure.ActionIconButton
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.common.LocalCredits as LocalCreditCounts
import app.pages.LocalKeyedStateSource as LocalDownloadTracker
import app.pages.LocalRemoteConfiguration
import app.pages.PageStructures.buildArticleJson
import app.ui.action.OpenStructureAction
import app.pages.UiStructureProperties.getAnalytics as structureProperties
import app.pages.UiStructureProperties.getTitle as structureTitle
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.composables.LifecycleEffect as OnLifecycleEvent
import app.ui.components.RemoteImage as NetworkImage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.articleModelFromJson
import evtetra.artifact.rendering.ui.model.collectionInfoFromJson
import evtetra.artifact.rendering.ui.model.parseArticleModel
import evtetra.artifact.rendering.ui.model.toArticleModel
import evtetra.artifact.rendering.ui.model.toJson
import app.ui.action.PlayWalletItemAction as DownloadAction
import app.ui.content.ResumeArticleAction as PlayAction
import app.ui.action.PurchaseArticleAction as PurchaseAction
import app.ui.progress.DownloadProgressIndicator
import ro.orange.games.R
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import app.ui.action.ShowMessageAction
import evtetra.artifact.rendering.ui.model.albumOnly
import evtetra.artifact.rendering.ui.model.shortName

/**
 * Fixed badge showing the text "1" next to a 14dp credit icon; the caller supplies the border,
 * padding and click handling through modifier.
 */
@Composable
fun CreditBadge(modifier: Modifier, textStyle: TextStyle) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StyledText(modifier = Modifier.wrapContentSize(), text = "1", style = textStyle)
        Image(
            painter = painterResource(R.drawable.ic_credit),
            contentDescription = "Credit Icon",
            modifier = Modifier.size(14.dp)
        )
    }
}

/**
 * Action area placed under the "Price_Id" layout id. A non-null wallet item gets a play or
 * download icon. Without one, the area falls back in this order: an album-only link, a credit
 * purchase, a price link from item, or nothing.
 */
@Composable
fun TrackActions(
    userObroTroItem: UserObroTroItem?,
    item: JsonElement?,
    onClick: ((ActionSink) -> Unit)?,
    collectionInfo: ArticleModel?,
    fromAutoPlay: Boolean = false
) {
    val permissionText = stringResource(R.string.permissionUnavailable)
    var showPermissionDialog by remember { mutableStateOf(false) }
    // Holds the wallet status captured at click time, so the permission callback acts on the
    // status the user tapped, not on a later one.
    var currentState by remember { mutableStateOf("") }

    // Album form of the nested collection info, as JSON, used only by openArtist; it is null when
    // collectionInfo or its nested collectionInfo is null.
    val dataSource = collectionInfo?.collectionInfo?.let { info ->
        val collectionInfoDataModel = info.toArticleModel("ALBUM").toJson()
        collectionInfoDataModel
    }

    // The flag is cleared right after PermissionsHandler is composed in this pass, so another icon
    // click is needed before the handler is composed again.
    if (showPermissionDialog) {
        PermissionsHandler(
            launchRequest = showPermissionDialog,
            permissions = getStoragePermissions(),
            onPermissionGranted = { haveAllPermission ->
                if (!haveAllPermission) {
                    // Missing storage permissions only produce a message; neither download nor
                    // play is dispatched.
                    onClick?.invoke(ShowMessageAction(permissionText))
                } else {
                    when (currentState) {
                        ItemStatus.Downloadable.value -> {
                            // The item is marked Pending before the download action is sent; this
                            // call does not depend on onClick being non-null.
                            updateDownloadState(
                                userObroTroItem,
                                ItemStatus.Pending.value,
                                collectionInfo
                            )
                            onClick?.invoke(
                                DownloadAction(userObroTroItem, buildDownloadPath(collectionInfo), collectionInfo?.collectionInfo?.shortName)
                            )
                        }

                        ItemStatus.Playable.value -> {
                            // Playing requires the article model; when it is null the callback is
                            // not invoked.
                            collectionInfo?.let { collectionInfo ->
                                onClick?.invoke(
                                    PlayAction(article = collectionInfo)
                                )
                            }
                        }
                    }
                }
            }
        )
        showPermissionDialog = false
    }

    // Opens the artist page of the album this track belongs to
    val openArtist = {
        if (dataSource != null) {
            val album = dataSource.parseArticleModel()
            if (onClick != null) {
                // The !! holds because dataSource is non-null only when collectionInfo is
                // non-null. The album JSON is reparsed and sent together with an artist_id entry.
                onClick(OpenStructureAction(buildArticleJson(album, mapOf("artist_id" to collectionInfo!!.artistId))))
            }
        }
    }

    Box(
        modifier = Modifier.layoutId("Price_Id").wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // With a wallet item, the icon is play when the status is Playable and download for every
        // other status.
        userObroTroItem?.let { walletItem ->
            val colors = LocalAppColors.current
            Icon(
                imageVector = ImageVector.vectorResource(
                    if (walletItem.status == ItemStatus.Playable.value) R.drawable.ic_play_small else R.drawable.ic_download
                ),
                contentDescription = "DownloadButton",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable {
                        // Only Downloadable and Playable react to taps; other statuses are drawn
                        // at 0.2 alpha below, so they look disabled.
                        if (walletItem.status == ItemStatus.Downloadable.value || walletItem.status == ItemStatus.Playable.value) {
                            showPermissionDialog = true
                            currentState = walletItem.status
                        }
                    },
                tint = colors.textPrimary.copy(
                    alpha = if (walletItem.status != ItemStatus.Downloadable.value && walletItem.status != ItemStatus.Playable.value) 0.2f else 1f
                )
            )
        } ?: run {
            // Album-only tracks cannot be bought alone, so the link leads to the artist page
            // instead; it does nothing when opened from autoplay or without a callback.
            if (collectionInfo?.collectionInfo?.albumOnly == true) {
                ActionLink(stringResource(R.string.onlyWithAlbum)) {
                    if (!fromAutoPlay && onClick != null) {
                        openArtist()
                    }
                }
            } else {
                // Credits are looked up by albumId, and a missing entry counts as 0. For example,
                // a map entry of 2 for the album shows a credit option, while an absent entry
                // falls through to the price link.
                val credits = LocalCreditCounts.current[collectionInfo?.albumId] ?: 0
                if (credits > 0) {
                    val configuration = LocalRemoteConfiguration.current
                    // Remote configuration picks between a text link and the bordered CreditBadge;
                    // both send the same purchase action.
                    if (configuration?.credit?.textEnabled == true) {
                        ActionLink(stringResource(R.string.purchaseDialogCredit_1)) {
                            collectionInfo?.let { onClick?.invoke(PurchaseAction(it)) }
                        }
                    } else {
                        val colors = LocalAppColors.current
                        CreditBadge(
                            modifier = Modifier
                                .wrapContentSize()
                                .border(0.5.dp, colors.accent, RoundedCornerShape(with(LocalDensity.current) { 2.toDp() }))
                                .padding(5.dp)
                                .clickable { collectionInfo?.let { onClick?.invoke(PurchaseAction(it)) } },
                            textStyle = LocalAppTypography.current.caption.copy(color = colors.accent, lineHeight = 0.sp)
                        )
                    }
                } else if (item != null) {
                    // The first price entry is formatted through its JsonObject; when item is
                    // null, no price is shown.
                    ActionLink(formatPrice(item.asJsonObject)) {
                        collectionInfo?.let { onClick?.invoke(PurchaseAction(it)) }
                    }
                }
            }
        }
    }
}

/**
 * Accent-bordered single-line link. clickable comes after padding, so taps are taken by the area
 * inside the padding.
 */
@Composable
fun ActionLink(text: String, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    StyledText(
        modifier = Modifier
            .wrapContentSize()
            .border(0.5.dp, colors.accent, RoundedCornerShape(with(LocalDensity.current) { 2.toDp() }))
            .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
            .clickable { onClick() },
        text = text,
        style = LocalAppTypography.current.caption.copy(color = colors.accent, lineHeight = 0.sp)
    )
}

/**
 * Single line with no soft wrap; overflowing text is cut with an ellipsis.
 */
@Composable
fun StyledText(modifier: Modifier, text: String, style: TextStyle) {
    androidx.compose.material.Text(
        text,
        modifier = modifier,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = style
    )
}


/**
 * Whole track row; tapping anywhere outside the inner controls plays the article through a
 * throttled click handler.
 */
@Composable
internal fun TrackItem(
    structure: UIStructure?,
    item: JsonObject,
    modifier: Modifier = Modifier,
    contextFlow: Any? = null,
    onClick: ((ActionSink) -> Unit)? = null,
    autoPlay: Boolean = false
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val downloadTracker = LocalDownloadTracker.current

    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(context)
    )

    val pageIndex = remember { mutableStateOf(0) }
    // A missing title makes get return null and asString throw, which yields "" instead of a
    // crash.
    val title = kotlin.runCatching {
        item.get("title").asString
    }.getOrElse { "" }
    val imageUrl = kotlin.runCatching {
        item.get("imageUrl")?.asString
    }.getOrElse { "" }
    val duration = kotlin.runCatching {
        formatDuration(item.get("duration")?.asLong)
    }.getOrElse { "" }
    // Only the first price entry is kept; a missing or non-array field gives null, which hides the
    // price link.
    val prices = kotlin.runCatching {
        item.get("prices")?.asJsonArray?.firstOrNull()
    }.getOrNull()
    // Null when structure is null, "" when the analytics lookup throws, otherwise the pageCategory
    // string.
    val contentGroupKey = structure?.let {
        kotlin.runCatching {
            structureProperties(it)?.get("pageCategory")?.asString
        }.getOrElse { "" }
    }
    // Latest wallet item for this track, filled by the tracker flow; it starts as null, so the
    // action area begins in its purchase fallback.
    val userObroTroState = remember {
        mutableStateOf<UserObroTroItem?>(
            null
        )
    }

    val collectionInfo = kotlin.runCatching {
        item.get("collectionInfo")?.asJsonObject
    }.getOrNull()
    // Built from the whole item on every recomposition. Its collectionInfo is then replaced by the
    // parsed nested object, or set to null when that object is absent or not an object.
    val collectionInfoDataModel =
        articleModelFromJson(item)

    collectionInfoDataModel.collectionInfo = collectionInfo?.let {
        collectionInfoFromJson(
            it
        )
    }

    val imageSize = 40.dp
    // Pixel size sent to the image resizer. For example, at density 2.0 the 40dp becomes 80 px.
    val imageSizePx = with(LocalDensity.current) { imageSize.roundToPx() }

    fun openItem() {
        if (onClick != null) {
            // The Gson item is converted to a kotlinx JsonObject by serializing it to a string and
            // parsing that again.
            val payload = ShowOptionsAction(
                item = Json.parseToJsonElement(item.toString()).jsonObject,
                contentGroupKey = contentGroupKey,
                title = structure?.let { structureTitle(it) },
            )

            onClick(payload)
        }
    }

    // Keyed on a constant, so the subscription starts once when the row enters composition and
    // stays bound to the model instance from that first pass. Missing id or contentType become "",
    // and no tracker means no subscription.
    LaunchedEffect(true) {
        downloadTracker?.fetchWithKey(
            collectionInfoDataModel.id ?: "",
            collectionInfoDataModel.contentType ?: ""
        )?.collect(TrackStateCollector(collectionInfoDataModel, userObroTroState))
    }

    // On each resume, the current wallet item is re-checked against storage with the same refresh
    // the collector runs for every emission.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            getState(userObroTroState)?.let { refreshDownloadState(it, collectionInfoDataModel) }
        }
    }

    val sizedImageUrl = resizedImageUrl(imageUrl, imageSizePx)

    // Places the cover, title, artist/duration row, price, download and more button
    val constraints = ConstraintSet {
        val image = createRefFor("Image_Id")
        val titleRef = createRefFor("Title_Id")
        val price = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val more = createRefFor("More_Id")
        val row = createRefFor("Row_Id")
        val margin = 12.dp
        constrain(image) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.value(imageSize)
            height = Dimension.value(imageSize)
        }
        constrain(titleRef) {
            top.linkTo(image.top)
            start.linkTo(image.end, margin)
            end.linkTo(price.start, margin)
            width = Dimension.fillToConstraints
        }
        constrain(row) {
            top.linkTo(titleRef.bottom, 4.dp)
            start.linkTo(image.end, margin)
            end.linkTo(price.start, 4.dp)
            width = Dimension.fillToConstraints
        }
        constrain(price) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(more.start, 24.dp)
        }
        constrain(download) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(more.start, 24.dp)
        }
        constrain(more) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
        }
    }

    ConstraintLayout(
        constraintSet = constraints,
        modifier = modifier
            .clickable(onClick = SingleClickHandler { onClick?.invoke(PlayAction(article = collectionInfoDataModel)) })
            .fillMaxWidth()
    ) {
        Box(modifier = Modifier.layoutId("Image_Id")) {
            val cornerRadius = TypedValue()
            // The corner radius is read from a dimension resource into a TypedValue; its float is
            // then used as dp for the clip shape.
            LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, cornerRadius, true)
            NetworkImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius.float.dp))
                    .aspectRatio(1f),
                url = sizedImageUrl,
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                error = painterResource(R.drawable.ic_track_placeholder)
            )
            // Progress tracking restarts whenever downloadId changes. pageIndex is read as a
            // percent, so a value of 45 draws the indicator at 0.45.
            if (isDownloading(getState(userObroTroState))) {
                LaunchedEffect(userObroTroState.value?.downloadId) {
                    downloadViewModel.trackProgress(context, collectionInfoDataModel, userObroTroState, pageIndex)
                }
                DownloadProgressIndicator(pageIndex.value / 100f, imageSize, 16)
            }
        }

        if (title != null) {
            StyledText(
                modifier = Modifier.layoutId("Title_Id"),
                text = title,
                style = LocalAppTypography.current.overline.copy(color = LocalAppColors.current.textPrimary)
            )
        }

        // The artist text uses weight with fill false: it takes only the width it needs and
        // shrinks to ellipsize first, so the duration stays visible.
        Row(modifier = Modifier.layoutId("Row_Id").fillMaxWidth()) {
            val artistName = collectionInfoDataModel.artistName
            if (artistName != null) {
                StyledText(
                    modifier = Modifier.weight(1f, false),
                    text = artistName,
                    style = LocalAppTypography.current.overline.copy(color = LocalAppColors.current.textSecondary, lineHeight = 0.sp)
                )
            }
            if (duration != null) {
                // A separator is added only when an artist name is shown. For example, if duration
                // is "3:05", it reads " . 3:05" after the artist, or "3:05" alone.
                val durationText = if (!collectionInfoDataModel.artistName.isNullOrEmpty()) " . $duration" else duration
                StyledText(
                    modifier = Modifier,
                    text = durationText,
                    style = LocalAppTypography.current.overline.copy(color = LocalAppColors.current.textSecondary, lineHeight = 0.sp)
                )
            }
        }

        // Receives the current wallet item on each recomposition, so the icon or purchase options
        // update as the tracker emits.
        TrackActions(getState(userObroTroState), prices, onClick, collectionInfoDataModel, autoPlay)

        ActionIconButton(
            modifier = Modifier.layoutId("More_Id"),
            icon = ImageVector.vectorResource(R.drawable.ic_more),
            contentDescription = "More button",
            tint = LocalAppColors.current.textPrimary,
            onClick = { openItem() }
        )
    }

}

/**
 * Plain read of the state value; used wherever the current wallet item is needed.
 */
fun getState(state: MutableState<UserObroTroItem?>): UserObroTroItem? = state.value
