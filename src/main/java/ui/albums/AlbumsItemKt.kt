/*
 * Renders an album card from the "itemData" JSON of a UIStructure, reading each field leniently
 * and sizing the card to the screen width divided by 2.5. Two flows feed the card: fetchResource
 * sets the playable flag through StateSetCollector, and fetchWithKey fills currentAlbumObject
 * through AlbumStateCollector, which also refreshes download state; the same refresh runs again on
 * every ON_RESUME. A ConstraintLayout places cover, badge, title, artist, track count and a price
 * slot, matched by string layout ids. PriceRow shows an action icon when a wallet item exists,
 * otherwise a credit label or a formatted price. Clicks become PendingMessage actions handed to
 * onOpen.
 */
package ui.albums

import android.util.TypedValue
import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import app.analytics.AppUtils
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.subscription.ArticleFiles
import app.subscription.getRequiredPermissions
import app.subscription.updateDownloadState
import app.subscription.PermissionsHandler
import app.subscription.formattedPrice as formatPrice
import app.subscription.isDownloading
import app.ui.action.OpenArticleAction
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenStructureAction
import app.ui.action.PlayArticleAction
import app.ui.action.PurchaseArticleAction
import ui.render.ThrottledAction as ClickHandler
import app.ui.common.LocalCredits as LocalCreditBalances
import app.pages.LocalKeyedStateSource
import app.pages.LocalUiStateSource
import app.pages.PageStructures.buildArticleJson as buildArticleDestination
import app.ui.common.properties
import messages.PendingMessage
import app.ui.components.ImageWithOverlay
import app.ui.composables.LifecycleEffect as OnLifecycleEvent
import app.ui.progress.DownloadProgressIndicator
import app.ui.state.KeyedStateSource
import app.ui.state.UiStateSource
import app.ui.theme.AppTheme
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonElement
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R

@Composable
fun AlbumsItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    activity: Any? = null,
    onOpen: ((PendingMessage) -> Unit)? = null
) {
    val context = LocalContext.current
    val uiStateSource1: UiStateSource? = LocalUiStateSource.current
    // A missing or non-object "itemData" becomes null here, so every field read below falls back
    // instead of throwing.
    val itemData = runCatching { structure.data["itemData"].asJsonObject }.getOrNull()
    val model = itemData?.fromJsonObject()
    val imageUrlOrEmpty = runCatching { itemData?.get("imageUrl")?.asString ?: "" }.getOrDefault("")
    // A missing key gives null; the "" default applies only when the read throws, for example when
    // the value is not a primitive.
    val imageUrl = runCatching { itemData?.get("imageUrl")?.asString }.getOrDefault("")
    // Only the first entry of "prices" is used; an empty or missing array gives null, and PriceRow
    // then shows no price text.
    val prices = runCatching { itemData?.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
    // A missing key gives null, which skips the track count text below; 0 is used only when the
    // read throws.
    val entryCount = runCatching { itemData?.get("entryCount")?.asInt }.getOrDefault(0)
    val artistId = runCatching { itemData?.get("artistId")?.asString }.getOrDefault("")
    val clickUrl = runCatching { itemData?.get("clickUrl")?.asString }.getOrNull()
    val pageCategory = runCatching { structure.properties()?.get("pageCategory")?.asString }.getOrDefault("")
    // Starts false and keeps its value across recreation through rememberSaveable, until
    // fetchResource emits.
    val playable = rememberSaveable(init = FalseStateProvider::invoke)
    // Card width in dp; for example, a 360dp wide screen gives 144dp.
    val size = (LocalConfiguration.current.screenWidthDp / 2.5).dp
    // The same width in pixels, used for the image request and the overlays; 144dp at density 3
    // gives 432px.
    val widthPx = with(LocalDensity.current) { size.roundToPx() }
    val resizedImageUrl = y_2.buildImageUrl(imageUrl, widthPx, null, null, "jpeg", 0)
    // Read as a percentage: the indicator below divides it by 100, so 50 becomes 0.5.
    val downloadProgress = remember { mutableStateOf(0) }
    // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
    // factory only matters on first creation.
    val downloadViewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))
    // Keyed on the album, so collection restarts when another album takes this card, and is
    // cancelled when it leaves.
    LaunchedEffect(model?.id, model?.contentType) {
        // A missing id is sent as "" and a missing contentType as "ALBUM". With no UiStateSource
        // provided, nothing is collected and playable stays false.
        uiStateSource1?.fetchResource(model?.id ?: "", model?.contentType ?: "ALBUM")
            ?.collect(StateSetCollector<Boolean>(playable))
    }
    // A cover tap plays the album when playable is true, and otherwise opens its page with
    // artist_id attached.
    val onImageClick: () -> Unit = {
        model?.let {
            onOpen?.invoke(if (playable.value) PlayArticleAction(it)
            else OpenStructureAction(buildArticleDestination(it, mapOf("artist_id" to artistId))))
        }
    }
    val keyedStateSource1: KeyedStateSource? = LocalKeyedStateSource.current
    // The wallet entry for this album, filled by AlbumStateCollector; while it is null, PriceRow
    // offers purchase options instead of an action icon.
    val currentAlbumObject = remember { mutableStateOf<UserObroTroItem?>(null) }
    // Handed to observeDownload; it belongs to this composition, so coroutines launched in it are
    // cancelled when the card leaves.
    val scope = rememberCoroutineScope()
    // Keyed on a constant, so it runs once while the card stays composed and does not restart if
    // model changes. Its contentType fallback is "", not "ALBUM".
    LaunchedEffect(true) {
        keyedStateSource1?.fetchWithKey(model?.id ?: "", model?.contentType ?: "")?.collect(
            AlbumStateCollector<UserObroTroItem?>(model, currentAlbumObject)
        )
    }
    // On every resume, repeats the refresh AlbumStateCollector performs, using the last collected
    // item; before the first emission the item is null and nothing happens.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            currentAlbumObject.albumOf()?.let { ArticleFiles.updateDownloadState(it, model) }
        }
    }
    // Each name here must equal a child's layoutId string, or that child is left unconstrained.
    val constraintSet = ConstraintSet {
        val image = createRefFor("Image_Id")
        val indicator = createRefFor("Indicator_Id")
        val title = createRefFor("Title_Id")
        val developer = createRefFor("Developer_Id")
        val tracks = createRefFor("Tracks_Id")
        val price = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val margin = 8.dp
        constrain(image) {
            width = Dimension.value(size)
            height = Dimension.value(size)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
        // The badge is a 24dp square inside the cover's top-end corner, inset 8dp from both edges.
        constrain(indicator) {
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
            top.linkTo(image.top, margin)
            end.linkTo(image.end, margin)
        }
        constrain(title) {
            top.linkTo(image.bottom, margin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
        // Ending at the price's start makes long artist names ellipsize before they reach the
        // price slot.
        constrain(developer) {
            top.linkTo(title.bottom)
            start.linkTo(parent.start)
            end.linkTo(price.start, margin)
            width = Dimension.fillToConstraints
        }
        constrain(tracks) {
            top.linkTo(developer.bottom, 4.dp)
            start.linkTo(parent.start)
        }
        // Price sits at the bottom, between the artist text's end and the card's end minus 8dp.
        constrain(price) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin)
            start.linkTo(developer.end)
        }
        constrain(download) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin)
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
        }
    }
    ConstraintLayout(
        constraintSet,
        modifier = modifier
            .clickable(onClick = ClickHandler {
                model?.let {
                    // Logs the analytics event before navigating. A card tap always opens the
                    // album page, even when a cover tap would play it.
                    AppUtils.log(AppUtils.getEvents().albumClicked(it))
                    onOpen?.invoke(OpenStructureAction(buildArticleDestination(it, mapOf("artist_id" to artistId))))
                }
            })
            .width(size)
    ) {
        Box(modifier = Modifier.layoutId("Image_Id")) {
            val value = TypedValue()
            context.resources.getValue(R.dimen.cards_corner_radius, value, true)
            ImageWithOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(value.float.dp))
                    .aspectRatio(1f),
                model = resizedImageUrl,
                placeholder = painterResource(R.drawable.ic_album_placeholder),
                error = painterResource(R.drawable.ic_album_placeholder),
            ) {
                // The overlay gets the same tap handler and playable state as the cover.
                AlbumCoverOverlay(widthPx, onImageClick, playable)
            }
            // The effect exists only while the item is downloading. A new downloadId restarts
            // observation, and leaving the downloading state removes the effect and cancels it.
            if (currentAlbumObject.albumOf().isDownloading()) {
                LaunchedEffect(currentAlbumObject.value?.downloadId) {
                    downloadViewModel.observeDownload(context, model, currentAlbumObject, downloadProgress, scope)
                }
                // Converts the 0–100 progress into the 0–1 fraction the indicator draws.
                DownloadProgressIndicator(downloadProgress.value / 100f, widthPx, 32)
            }
        }
        Text(
            text = "A",
            modifier = Modifier
                .layoutId("Indicator_Id")
                .clip(RoundedCornerShape(2f))
                .background(AppTheme.colors.badgeBackground.copy(alpha = 0.76f))
                .padding(top = 2.dp),
            style = AppTheme.typography.subtitle2.copy(
                color = AppTheme.colors.textPrimary.copy(alpha = 0.76f),
                textAlign = TextAlign.Center
            )
        )
        model?.title?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("Title_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary, textAlign = TextAlign.Start)
            )
        }
        model?.artistName?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("Developer_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.overline.copy(color = AppTheme.colors.textSecondary, lineHeight = 0.sp)
            )
        }
        // Shown only when entryCount parsed; for example, 12 renders as "12" followed by the
        // tracks string.
        entryCount?.let {
            Text(
                text = "$it ${stringResource(R.string.tracks)}",
                modifier = Modifier.layoutId("Tracks_Id"),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        model?.let {
            // PriceRow places itself through layoutId "Price_Id", so it must be called inside this
            // ConstraintLayout.
            PriceRow(element = prices, article = currentAlbumObject.albumOf(), model = it, onOpen = onOpen)
        }
    }
}

@Composable
fun PriceRow(
    element: JsonElement?,
    article: UserObroTroItem?,
    model: ArticleModel,
    onOpen: ((PendingMessage) -> Unit)?
) {
    // Resolved during composition because the permission callback below cannot call
    // stringResource.
    val permissionUnavailable = stringResource(R.string.permissionUnavailable)
    var requestPermission by remember { mutableStateOf(false) }
    // One-shot flag: an icon click sets it, this pass composes PermissionsHandler with true, and
    // the same pass resets it, so the next recomposition drops the handler.
    if (requestPermission) {
        PermissionsHandler(requestPermission, ArticleFiles.getRequiredPermissions()) { granted ->
            ArticleFiles.onPermissionResult(granted, article, permissionUnavailable, onOpen, model)
        }
        requestPermission = false
    }
    Box(
        modifier = Modifier.layoutId("Price_Id").wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // A non-null wallet item shows an action icon; null falls through to credit or price
        // purchase options.
        article?.let { item ->
            val icon = painterResource(
                if (item.status == ItemStatus.Playable.value) R.drawable.ic_play_small else R.drawable.ic_download
            )
            val tint = AppTheme.colors.textPrimary.copy(
                alpha = if (item.status != ItemStatus.Downloadable.value && item.status != ItemStatus.Playable.value) 0.2f else 1f
            )
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable(onClick = {
                        ArticleFiles.onItemAction(item, model, onOpen) { requestPermission = true }
                    }),
                tint = tint
            )
        } ?: run {
            // Credits are looked up under "ALBUM"; a missing entry counts as 0.
            val credits = LocalCreditBalances.current["ALBUM"]
            // Credits win over price: credits 1 shows the credit label even when a price exists;
            // credits 0 with a price shows the price; with neither, the slot stays empty.
            if ((credits ?: 0) > 0) {
                Text(
                    text = stringResource(R.string.purchaseDialogCredit_1),
                    modifier = Modifier
                        .wrapContentSize()
                        .border(
                            0.5.dp,
                            AppTheme.colors.accent,
                            RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                        )
                        .padding(4.dp, 3.dp, 4.dp, 3.dp)
                        .clickable(onClick = { onOpen?.invoke(PurchaseArticleAction(model)) }),
                    style = AppTheme.typography.caption.copy(color = AppTheme.colors.accent)
                )
            } else if (element != null) {
                // Text comes from the first "prices" entry passed down from AlbumsItem.
                val price = formatPrice(element.asJsonObject)
                Text(
                    text = price,
                    modifier = Modifier
                        .wrapContentSize()
                        .border(
                            0.5.dp,
                            AppTheme.colors.accent,
                            RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                        )
                        .padding(4.dp, 3.dp, 4.dp, 3.dp)
                        .clickable(onClick = { onOpen?.invoke(PurchaseArticleAction(model)) }),
                    style = AppTheme.typography.caption.copy(color = AppTheme.colors.accent)
                )
            }
        }
    }
}

/**
 * Returns the current value; reading it inside a composable subscribes that scope to changes of
 * the state.
 */
internal fun MutableState<UserObroTroItem?>.albumOf() = value
