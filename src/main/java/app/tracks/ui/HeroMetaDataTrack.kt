/*
 * Draws a track's hero screen. HeroMetaDataTrack reads the article JSON from the structure and
 * derives its display strings. It subscribes to the favorite flow and the article-state flow
 * through the two collectors, then passes everything into HeroTrackCard and TrackActions.
 * HeroTrackCard lays the cover over a blurred copy of itself and shows download progress. The
 * shared articleFilesState decides both the CTA text and which action a CTA click sends. Clicks
 * never change state here: they only send Action objects through onEvent, and the favorite and
 * wallet states change only when their flows emit.
 */
package app.tracks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import app.ui.action.OpenArticleAction as AddFavoriteAction
import app.ui.action.OpenStructureAction
import app.ui.action.ArticleLinkAction as RemoveFavoriteAction
import app.ui.structure.ActionIconButton as IconActionButton
import ui.render.ThrottledAction as DebouncedClick
import ui.render.ThrottledAction as rememberDebouncedClick
import app.ui.common.LocalCredits as LocalArticleCounts
import app.pages.LocalKeyedStateSource as LocalArticleState
import app.pages.LocalUiStateSource as LocalFavoriteSource
import app.ui.common.LocalIsSubscribed as LocalHasSubscription
import app.ui.common.LocalPurchasedIds as LocalSharedObjects
import app.pages.UiDefaults.freshStateProvider as LocalTypography
import app.pages.PageStructures.buildArticleJson as articleStructure
import app.ui.composables.BlurredBackground
import app.ui.composables.HeroTitle
import app.ui.composables.LifecycleEffect as OnLifecycleEvent
import messages.PendingMessage as Action
import app.ui.components.RemoteImage as NetworkImage
import app.ui.progress.DownloadProgressIndicator
import voucher.ui.CtaButton as ActionButton
import app.artist.banner.TitleButton as ArtistLink
import app.artist.banner.showActionButtons as PriceLabel
import app.ui.theme.AppTheme.colors as AppColors
import app.util.ctaTextRes
import app.subscription.formatDate
import app.subscription.formatDuration
import app.subscription.isDownloading
import app.util.buildImageUrl as resizedImageUrl
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import app.wallet.local.UserObroTroItem
import app.ui.action.ArticleAction
import app.ui.action.PlayArticleAction
import app.ui.action.PurchaseArticleAction
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.toCollectionInfo
import ro.orange.games.R

/**
 * Draws a 1dp wide, 16dp high vertical separator between metadata labels. Material's Divider is
 * called by its full name because an unqualified Divider here would resolve to this function
 * itself.
 */
@Composable
fun Divider() {
    androidx.compose.material.Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = AppColors.divider
    )
}

/**
 * Holds no state of its own: every value and callback comes from the caller. It stacks an optional
 * title, the metadata row, and a 36dp high row of actions.
 */
@Composable
fun TrackActions(
    title: String?,
    ctaText: String,
    onCtaClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    isFavorite: Boolean,
    artistName: String?,
    onAction: ((Action) -> Unit)?,
    articleModel: ArticleModel,
    user: UserObroTroItem?,
    article: JsonObject?,
    model: JsonElement?,
    collectionName: String?,
    duration: String?,
    releaseDate: String?,
    openArtistDetails: () -> Unit
) {
    // The integer overload of RoundedCornerShape takes a percent of the shape's size, so the
    // resource value is read as a percentage of the 36dp box, for example 50 gives a circle.
    val buttonModifier = Modifier
        .background(AppColors.background, RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)))
        .size(36.dp)

    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp)
    ) {
        // A null title skips the title entirely instead of drawing an empty one.
        title?.let {
            HeroTitle(text = it) { }
        }

        // Each null metadata field is left out of the row.
        MetaDataColumn(artistName, collectionName, duration, releaseDate, openArtistDetails)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) gives the CTA all the width left over after the price label and the two
            // fixed 36dp icon buttons.
            ActionButton(modifier = Modifier.weight(1f), text = ctaText, onClick = onCtaClick)

            PriceLabel(model, user, articleModel, onAction)

            IconActionButton(
                modifier = buttonModifier,
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = "Share button",
                tint = AppColors.secondary,
                onClick = onShareClicked
            )

            // Icon and tint follow isFavorite. The click only sends an action, so the icon changes
            // only after the favorite flow emits a new value.
            IconActionButton(
                modifier = buttonModifier,
                painter = painterResource(
                    id = if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined
                ),
                contentDescription = "Favorite button",
                tint = if (isFavorite) AppColors.accent else AppColors.secondary,
                onClick = onFavoriteClick
            )
        }

    }
}



/**
 * Fixed 380dp high card. The cover image is pinned to the top and the content row to the bottom by
 * the constraint set below.
 */
@Composable
fun HeroTrackCard(
    imageUrl: String?,
    walletItem: UserObroTroItem?,
    articleId: String?,
    tag: Any? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Stays null until the cover loads successfully, and BlurredBackground receives that null
    // until then.
    val imageBitmap = remember { mutableStateOf<ImageBitmap?>(null) }

    // Places the cover image above the content row.
    val constraints = ConstraintSet {
        // These ids must match the layoutId strings below. A mismatched string leaves that child
        // unconstrained.
        val trackImage = createRefFor("trackImage")
        val contentRef = createRefFor("content")
        constrain(trackImage) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(contentRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }

    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier
            .fillMaxWidth()
            .height(380.dp)
    ) {
        // viewModel returns the instance already stored for this class in the current
        // ViewModelStoreOwner. The factory is only used when no instance exists yet.
        val downloadViewModel: DownloadViewModel = viewModel(
            factory = DownloadViewModelFactory(context)
        )
        // Download percent from 0 to 100. It is reset only when the card leaves composition.
        val progress = remember { mutableStateOf(0) }

        // Half the screen width in dp, for example a 360dp wide screen gives a 180dp square cover.
        val imageSize = LocalConfiguration.current.screenWidthDp / 2

        BlurredBackground(imageBitmap.value)

        Box(
            modifier = Modifier
                .layoutId("trackImage")
                .padding(bottom = 24.dp)
        ) {
            // On success the loaded drawable is turned into an ImageBitmap for the blurred
            // background. Placeholder and error images never reach it.
            NetworkImage(
                modifier = Modifier
                    .width(imageSize.dp)
                    .height(imageSize.dp),
                url = imageUrl,
                placeholder = painterResource(R.drawable.ic_track_placeholder),
                error = painterResource(R.drawable.ic_track_placeholder),
                onSuccess = { drawable -> imageBitmap.value = drawable.result.drawable.toBitmap().asImageBitmap() },
                contentScale = ContentScale.Crop
            )
            // isDownloading is called on the nullable item, so a null walletItem reaches it too.
            if (walletItem.isDownloading()) {
                // Keyed on downloadState, so a state change cancels and restarts the collection.
                // Leaving the downloading branch removes the effect and stops collecting.
                LaunchedEffect(walletItem?.downloadState) {
                    downloadViewModel.downloadProgress(context, walletItem, articleId).collect { progress.value = it }
                }
                // The percent is turned into a fraction, for example 45 becomes 0.45.
                DownloadProgressIndicator(progress.value / 100f, imageSize.dp, 32.dp)
            }
        }
        Row(
            modifier = Modifier.layoutId("content")
        ) {
            content()
        }


    }
}

/**
 * Reads structure.data as a JSON object. The !! throws if data is not a JSON object.
 */
@Composable
fun HeroMetaDataTrack(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onEvent: ((Action) -> Unit)? = null
) {
    val context = LocalContext.current
    val hasSubscription = LocalHasSubscription.current
    val sharedObjects = LocalSharedObjects.current
    rememberCoroutineScope()

    val downloadViewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(context)
    )



    // Null until the article-state flow emits an item. A non-null item switches the CTA text and
    // makes a click send PlayArticleAction.
    val articleFilesState = remember { mutableStateOf<UserObroTroItem?>(null) }
    val priceState = remember { mutableStateOf<JsonElement?>(null) }
    val json = structure.data.asJsonObject!!
    // Parsed again only when the json instance changes. Otherwise the same model is kept, and the
    // lines below mutate it.
    val article: ArticleModel = remember(json) { json.fromJsonObject() }

    // A missing count counts as zero when choosing the CTA text.
    val articleCount = LocalArticleCounts.current[article.id]
    val ctaText = stringResource(
        article.ctaTextRes(
            hasSubscription,
            sharedObjects,
            (articleCount ?: 0) > 0,
            articleFilesState.value != null
        )
    )

    // An absent imageUrl key passes null. A value that cannot be read as a string falls back to an
    // empty string instead.
    val imageUrl = resizedImageUrl(
        runCatching { json.get("imageUrl")?.asString }.getOrDefault(""),
        LocalConfiguration.current.screenWidthDp
    )
    // Each runCatching turns a missing or wrongly typed field into null. That null then hides the
    // matching label.
    val artistName = runCatching { json.get("artistName").asString }.getOrNull()
    val collectionName = runCatching { json.get("collectionInfo").asJsonObject?.get("name")?.asString }.getOrNull()
    val releaseDate = runCatching { json.get("releaseDate").asString }.getOrNull()
    // A missing duration, or any failure while reading or formatting it, yields null, so no
    // duration label is drawn.
    val duration = runCatching { formatDuration(json.get("duration")?.asLong) }.getOrNull()?.takeIf { it.isNotEmpty() }
    val collectionJson = runCatching { json.get("collectionInfo")?.asJsonObject }.getOrNull()
    // Runs on every recomposition and overwrites collectionInfo on the remembered model.
    article.collectionInfo = collectionJson?.toCollectionInfo()
    val artistId = runCatching { json.get("artistId").asString }.getOrNull()

    // Artist entry used to open the artist details page.
    val artist = ArticleModel(id = artistId ?: "", title = artistName ?: "", contentType = "ARTIST")

    // Starts false until the favorite flow emits.
    val isFavorite = remember { mutableStateOf(false) }
    val favoriteSource = LocalFavoriteSource.current

    // The constant key runs this once per entry into composition. It keeps the id and contentType
    // of the first article seen, even if json later changes.
    LaunchedEffect(true) {
        favoriteSource?.fetchResource(article.id ?: "", article.contentType.toString())
            ?.collect(FavoriteStateCollector(isFavorite))
    }

    // Recomputed on each recomposition from the first entry of prices. A missing or empty array
    // gives null.
    priceState.value = runCatching { json.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()

    val articleStateSource = LocalArticleState.current

    // Also runs once per entry into composition. Each emission is written into articleFilesState
    // and then checked against storage.
    LaunchedEffect(true) {
        articleStateSource?.fetchWithKey(article.id ?: "", article.contentType ?: "")
            ?.collect(ArticleStateCollector(articleFilesState, article))
    }

    // On every ON_RESUME the storage check runs again with the item currently held.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            updateDownloadState(articleFilesState.value, article)
        }
    }

    // Chooses between play and purchase at click time, from the current state rather than the
    // state at composition.
    val openArticle: () -> Unit = {
        onEvent?.invoke(if (articleFilesState.value != null) PlayArticleAction(article) else PurchaseArticleAction(article))
    }
    // A missing artistId gives the artist entry an empty id.
    val openArtistDetails: () -> Unit = {
        onEvent?.invoke(OpenStructureAction(articleStructure(artist, null)))
    }
    // Chooses remove or add from the current isFavorite. The flag itself is not flipped here.
    val onFavoriteClick: () -> Unit = {
        onEvent?.invoke(
            if (isFavorite.value) RemoveFavoriteAction("Track Page", "HERO", article)
            else AddFavoriteAction("Track Page", "HERO", article)
        )
    }

    // The article id is passed so HeroTrackCard can request its download progress.
    HeroTrackCard(imageUrl, articleFilesState.value, article.id, tag) {
        val title = article.title
        // The CTA click is wrapped in ThrottledAction. The share click below is wrapped too, but
        // the favorite click is not.
        val onCtaClick = rememberDebouncedClick(remember(openArticle) { { openArticle() } })
        TrackActions(
            title = title,
            ctaText = ctaText,
            onCtaClick = onCtaClick,
            onShareClicked = DebouncedClick { onEvent?.invoke(ArticleAction("Track Page", article)) },
            onFavoriteClick = onFavoriteClick,
            isFavorite = isFavorite.value,
            artistName = artistName,
            onAction = onEvent,
            articleModel = article,
            user = articleFilesState.value,
            article = json,
            model = priceState.value,
            collectionName = collectionName,
            duration = duration,
            releaseDate = releaseDate,
            openArtistDetails = openArtistDetails
        )
    }
}

/**
 * Single line, ellipsized at the end, bold and in the divider color.
 */
@Composable
fun MetaLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    val typography = LocalTypography.current
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h4.copy(
            color = AppColors.divider,
            fontWeight = FontWeight.Bold,
            lineHeight = 14.sp
        )
    )
}

/**
 * Wraps to at most two lines before ellipsizing.
 */
@Composable
fun Caption(text: String) {
    val typography = LocalTypography.current
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = typography.h3.copy(color = AppColors.secondary)
    )
}

/**
 * The artist comes first when present. Each later field that is present gets a Divider before it,
 * even when the artist is absent.
 */
@Composable
fun MetaDataColumn(
    artistName: String?,
    collectionName: String?,
    duration: String?,
    releaseDate: String?,
    openArtistDetails: () -> Unit
) {
    // Width caps are a share of this, for example a 360dp screen gives caps of about 102.9dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        artistName?.let {
            // Kept between 50dp and the cap.
            ArtistLink(it, Modifier.widthIn(50.dp, (screenWidth / 3.5).dp), onClick = openArtistDetails)
        }
        collectionName?.let {
            Divider()
            MetaLabel(it, Modifier.widthIn(50.dp, (screenWidth / 3.5).dp))
        }
        duration?.let {
            Divider()
            // The duration has a cap but no minimum width.
            MetaLabel(it, Modifier.widthIn(max = (screenWidth / 3.5).dp))
        }
        releaseDate?.let {
            Divider()
            // Expects an ISO style timestamp with a literal T and Z. This label has no width
            // limit.
            MetaLabel(formatDate(it, "yyyy-MM-dd'T'HH:mm:ss'Z'"))
        }
    }
}
