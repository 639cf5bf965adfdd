/*
 * Renders one audiobook card from a UIStructure whose data holds an itemData JSON object: the
 * image with an optional download progress indicator, title, genre, chapter count and a price or
 * play control. Two flows from composition locals feed it. A Boolean flow picks which open action
 * an image tap sends, and a UserObroTroItem? flow drives download progress and the price slot.
 * User intents leave through onAction as messages. AudioBookPrice holds the rule for which control
 * fills the price slot.
 */
package audiobook.ui

import android.util.TypedValue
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import app.analytics.analyticsEvents
import app.analytics.trackEvent
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.subscription.PermissionsHandler as PermissionRequest
import app.subscription.formattedPrice
import app.subscription.isDownloading
import app.subscription.ArticleFileHelper.getStoragePermissions as storagePermissions
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import app.ui.action.OpenStructureAction as ArticleLinkAction
import app.ui.action.DownloadArticleAction
import app.ui.action.OpenArticleAction
import app.ui.action.ArticleLinkAction as OpenOwnedArticleAction
import app.ui.action.PlayArticleAction
import app.ui.action.PurchaseArticleAction
import app.ui.action.PurchaseArticleAction as PurchaseWithCreditAction
import app.ui.action.ShowMessageAction
import messages.PendingMessage as UiAction
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.common.LocalCredits
import app.pages.LocalKeyedStateSource as LocalDownloadStateProvider
import app.pages.LocalUiStateSource as LocalStateProvider
import app.ui.common.analyticsSource
import app.pages.PageStructures.buildArticleJson as buildArticleLink
import app.ui.common.properties
import ui.render.ThrottledAction
import app.ui.composables.LifecycleEffect
import app.ui.components.ItemImage as ImageWithOverlay
import app.ui.progress.DownloadProgressIndicator
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonElement
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R

/**
 * Composable that renders an audiobook item.
 */
@Composable
fun AudioBookItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onAction: ((UiAction) -> Unit)? = null
) {
    val context = LocalContext.current
    // Null when no provider is present; then the flag flow below is never collected and isFav
    // stays false.
    val stateProvider = LocalStateProvider.current

    // Extract itemData
    val itemData = runCatching {
        // A missing "itemData" key makes get return null and asJsonObject throw, as does a
        // non-object value; runCatching turns both into null, which leaves article null and hides
        // all article-dependent content.
        structure.data.get("itemData").asJsonObject
    }.getOrNull()

    val article = itemData?.let { fromJsonObject(it) }
    val elementFromJsonObject = itemData?.let {
        // Only the first "prices" entry is used; an absent key, an empty array or a non-array
        // value all give null, and AudioBookPrice then shows no price text.
        runCatching { it.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
    }
    // Extract cardsTitle from pageCategory
    val cardsTitle = runCatching {
        // getOrElse supplies "" only when a call throws; a null properties() or a missing
        // "pageCategory" passes through the safe calls as null, so cardsTitle can be null.
        structure.properties()?.get("pageCategory")?.asString
    }.getOrElse { "" }
    // Saveable, so the flag survives recreation; it starts false until the first emission
    // collected below.
    val isFav = rememberSaveable(init = FalseStateSupplier)

    // Get screen width for sizing
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // One size sets both the image width and the card width, e.g. a 360 dp screen gives 144 dp.
    val imageHeight = (screenWidth / 2.5).dp
    // The same size in pixels, e.g. 144 dp at density 2.0 is 288 px, used for the image request
    // and the tap overlay.
    val imageWidthPx = with(LocalDensity.current) { imageHeight.roundToPx() }
    val imageUrl = androidx.activity.y_2.buildImageUrl(article?.imageUrl, imageWidthPx, null, null, "jpeg", 0)
    // Progress as a percentage, passed to trackProgress and shown divided by 100, so 50 becomes
    // 0.5.
    val downloadProgress = remember { mutableStateOf(0) }

    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so the
    // factory built on each recomposition only matters the first time.
    val viewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))

    LaunchedEffect(article?.id, article?.contentType) {
        // Keyed on id and content type, so collection restarts when either changes; a missing id
        // is sent as "" and a missing type as "AUDIO_BOOK".
        stateProvider?.fetchResource(article?.id ?: "", article?.contentType ?: "AUDIO_BOOK")
            ?.collect(collector = BooleanStateCollector(isFav))
    }

    // Image taps send OpenOwnedArticleAction while the collected flag is true and
    // OpenArticleAction otherwise, with the same title, analytics source and possibly null
    // article.
    val openArticle: () -> Unit = {
        onAction?.invoke(
            if (isFav.value) {
                OpenOwnedArticleAction(cardsTitle, structure.analyticsSource(), article)
            } else {
                OpenArticleAction(cardsTitle, structure.analyticsSource(), article)
            }
        )
    }

    val downloadStateProvider = LocalDownloadStateProvider.current
    // Latest download state for this article, null until the first emission; it decides progress
    // tracking and the price-slot control.
    val mutableState = remember { mutableStateOf<UserObroTroItem?>(null) }
    val scope = rememberCoroutineScope()

    // Keyed on a constant, so this collection starts once per entry into composition and does not
    // restart if the article changes; unlike the flow above, a missing content type is sent as "".
    LaunchedEffect(true) {
        downloadStateProvider?.fetchWithKey(
            article?.id ?: "",
            article?.contentType ?: ""
        )?.collect(ArticleStateCollector(mutableState, article))
    }

    // On resume the current state goes through updateDownloadState again, the same call
    // ArticleStateCollector makes per emission; with no state yet nothing runs.
    LifecycleEffect { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            mutableState.value?.let { updateDownloadState(it, article) }
        }
    }

    // Positions of the image, texts and price inside the card
    val constraints = ConstraintSet {
        // These IDs must equal the layoutId strings on the children below; a child whose layoutId
        // has no matching reference gets no constraints from this set.
        val image = createRefFor("Image_Id")
        val indicator = createRefFor("Indicator_Id")
        val title = createRefFor("Title_Id")
        val developer = createRefFor("Developer_Id")
        val chapters = createRefFor("Chapters_Id")
        val price = createRefFor("Price_Id")
        val download = createRefFor("Download_Id")
        val margin = 8.dp

        constrain(image) {
            width = Dimension.value(imageHeight)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
        constrain(indicator) {
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
            top.linkTo(image.top, margin)
            end.linkTo(image.end, margin)
        }
        constrain(title) {
            top.linkTo(image.bottom, margin)
            start.linkTo(image.start)
        }
        constrain(developer) {
            top.linkTo(title.bottom, 4.dp)
            start.linkTo(parent.start)
            width = Dimension.preferredWrapContent
        }
        constrain(chapters) {
            top.linkTo(developer.bottom, margin)
            start.linkTo(parent.start)
        }
        // Price sits 4 dp under the genre at the end side and is pulled to the bottom with an 8 dp
        // margin, while chapters start 8 dp under the genre at the start side.
        constrain(price) {
            top.linkTo(developer.bottom, 4.dp)
            bottom.linkTo(parent.bottom, margin)
            end.linkTo(parent.end)
        }
        constrain(download) {
            top.linkTo(developer.bottom, margin)
            end.linkTo(parent.end)
            width = Dimension.value(24.dp)
            height = Dimension.value(24.dp)
        }
    }

    // Main grid item container
    ConstraintLayout(
        constraintSet = constraints,
        modifier = modifier
            .clickable(
                onClick = ThrottledAction {
                    // With a null article the card tap does nothing; otherwise it logs
                    // articleClick and sends ArticleLinkAction with the article link plus its
                    // artistId as "artist_id". Taps on the image are taken by the overlay's own
                    // clickable instead.
                    article?.let { it1 ->
                        trackEvent(analyticsEvents().articleClick(it1))
                        onAction?.invoke(
                            ArticleLinkAction(buildArticleLink(it1, mapOf("artist_id" to it1.artistId)))
                        )
                    }
                }
            )
            .width(imageHeight)
    ) {
        // Image with download progress
        Box(modifier = Modifier.layoutId("Image_Id")) {
            val cornerRadius = TypedValue()
            context.resources.getValue(R.dimen.cards_corner_radius, cornerRadius, true)
            ImageWithOverlay(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(cornerRadius.float.dp))
                    .aspectRatio(1f),
                imageUrl = imageUrl,
                placeholder = painterResource(R.drawable.ic_audiobook_placeholder),
                error = painterResource(R.drawable.ic_audiobook_placeholder),
            ) {
                // Empty overlay the size of the image (imageWidthPx turned back into dp, equal to
                // imageHeight up to rounding) that routes image taps to openArticle.
                Box(
                    modifier = Modifier
                        .size(with(LocalDensity.current) { imageWidthPx.toDp() })
                        .clickable(onClick = openArticle)
                )
            }

            // Tracking and the indicator exist only while isDownloading holds; the effect restarts
            // when status changes and is cancelled once this branch leaves composition.
            if (isDownloading(mutableState.value)) {
                LaunchedEffect(mutableState.value?.status) {
                    viewModel.trackProgress(context, article, mutableState, downloadProgress, scope)
                }
                DownloadProgressIndicator(downloadProgress.value / 100f, imageWidthPx, 32)
            }
        }

        // Title (2-line ellipsis)
        article?.title?.let {
            Text(
                text = it,
                modifier = Modifier.layoutId("Title_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalAppTypography.current.caption.copy(
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Start
                )
            )
        }

        // Developer name
        article?.genre?.let {
            // The Developer_Id slot shows the article genre and is left out when there is none.
            Text(
                text = it,
                modifier = Modifier.layoutId("Developer_Id"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.overline.copy(
                    color = LocalAppColors.current.textSecondary,
                    lineHeight = 0.sp
                )
            )
        }

        // Chapters
        article?.entryCount?.let {
            // Count and resource text are joined with no separator added in code, e.g. 12 followed
            // directly by the chapters string.
            Text(
                text = "$it${stringResource(R.string.chapters)}",
                modifier = Modifier.layoutId("Chapters_Id"),
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 0.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Price
        article?.let {
            // Gets the current state value, so the price slot recomposes when the collector stores
            // a new item.
            AudioBookPrice(
                element = elementFromJsonObject,
                state = mutableState.value,
                model = it,
                onAction = onAction
            )
        }
    }
}

/**
 * Fills the Price_Id slot with at most one control: a play icon when a download state exists, else
 * a credit label when "AUDIO_BOOK" credits exceed zero, else the formatted first price, else
 * nothing. The layoutId only takes effect inside the card's ConstraintLayout.
 */
@Composable
fun AudioBookPrice(
    element: JsonElement?,
    state: UserObroTroItem?,
    model: ArticleModel,
    onAction: ((UiAction) -> Unit)?
) {
    val permissionMessage = stringResource(R.string.permissionUnavailable)
    val showPermissionRequest = remember { mutableStateOf(false) }
    if (showPermissionRequest.value) {
        PermissionRequest(showPermissionRequest.value, storagePermissions()) { granted ->
            onAction?.invoke(
                if (granted) DownloadArticleAction(model) else ShowMessageAction(permissionMessage)
            )
        }
        showPermissionRequest.value = false
    }

    Box(
        modifier = Modifier
            .layoutId("Price_Id")
            .wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Play icon for an item that already has a download state
        val playShown = state?.let {
            // Icon returns Unit, so playShown is Unit when state is non-null and null otherwise;
            // it serves only as the flag checked below.
            Icon(
                painter = painterResource(R.drawable.ic_play_small),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable(onClick = { onAction?.invoke(PlayArticleAction(model)) }),
                tint = LocalAppColors.current.textPrimary
            )
        }

        if (playShown == null) {
            // A missing entry counts as zero credits, which falls through to the priced label.
            val credits = LocalCredits.current["AUDIO_BOOK"] ?: 0
            if (credits > 0) {
                // Both labels dispatch PurchaseArticleAction with the model,
                // PurchaseWithCreditAction being an import alias of it; only the text differs. In
                // both, clickable comes after padding, so only the area inside the padding reacts
                // to taps.
                Text(
                    text = stringResource(R.string.purchaseDialogCredit_1),
                    modifier = Modifier
                        .wrapContentSize()
                        .border(
                            0.5.dp,
                            LocalAppColors.current.accent,
                            RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                        )
                        .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                        .clickable(onClick = { onAction?.invoke(PurchaseWithCreditAction(model)) }),
                    style = LocalAppTypography.current.caption.copy(color = LocalAppColors.current.accent)
                )
            } else if (element != null) {
                // Not wrapped in runCatching: a first price entry that is not a JSON object makes
                // asJsonObject throw during composition.
                Text(
                    text = formattedPrice(element.asJsonObject),
                    modifier = Modifier
                        .wrapContentSize()
                        .border(
                            0.5.dp,
                            LocalAppColors.current.accent,
                            RoundedCornerShape(with(LocalDensity.current) { 2.toDp() })
                        )
                        .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp)
                        .clickable(onClick = { onAction?.invoke(PurchaseArticleAction(model)) }),
                    style = LocalAppTypography.current.caption.copy(color = LocalAppColors.current.accent)
                )
            }
        }
    }
}
