/*
 * Builds an album hero screen from the JSON data of a UIStructure. HeroMetaDataAlbum reads fields
 * leniently, collects favorite status and the wallet item through flows into Compose state, and
 * passes plain values down. AlbumDetailsContent lays out the cover, a blurred backdrop, an
 * optional download overlay and the nested structure items. AlbumActionsSection and MetaInfoColumn
 * render the title, the meta row and the action buttons. The click lambdas built here call
 * onAction with ?. and do nothing when it is null.
 */
package ui.albums

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.albums.rememberThrottledAction
import app.subscription.formatDuration as durationText
import app.subscription.formatDuration
import app.subscription.isDownloading
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as updateDownloadState
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.ui.composables.BlurredBackground
import app.ui.composables.HeroTitle
import app.ui.composables.LifecycleEffect as OnLifecycleEvent
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.theme.appColors
import app.ui.theme.appTypography
import ui.render.ThrottledAction
import app.ui.action.OpenArticleAction as AddFavoriteAction
import app.ui.action.OpenStructureAction as NavigateAction
import app.ui.action.ArticleLinkAction as RemoveFavoriteAction
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.toArticleModel
import evtetra.artifact.rendering.ui.model.type
import messages.PendingMessage as UiAction
import app.ui.content.ResumeArticleAction as PlayAction
import app.ui.components.RemoteImage
import ro.orange.games.R
import app.ui.progress.DownloadProgressIndicator as DownloadProgressOverlay
import app.artist.banner.ArtistChip
import voucher.ui.CtaButton
import ui.albums.PriceRow as PriceActions
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalFavoritesRepository
import app.pages.ObroTroRepository
import app.pages.Routes
import app.ui.buttons.IconActionButton as ActionIconButton
import app.ui.structure.structureItems
import app.wallet.local.UserObroTroItem
import app.tracks.ui.StructureItem
import evtetra.artifact.rendering.ui.model.artist

@Composable
private fun MetaInfoColumn(
    article: ArticleModel?,
    genre: List<String>?,
    duration: String?,
    trackCount: Int?,
    onArtistClick: () -> Unit,
    onGenreClick: (String) -> Unit,
) {
    // Each meta entry is capped at the screen width divided by 3.5; on a 360dp screen that is
    // about 102.9dp. The row scrolls horizontally when the entries together are wider than the
    // screen.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chip shows the title of the model passed as article, which HeroMetaDataAlbum
        // supplies as its artist model. When the title is null, the chip is skipped and the row
        // starts with a Divider if any later entry exists.
        val title = article?.title
        if (title != null) {
            ArtistChip(title, Modifier.widthIn(max = (screenWidthDp / 3.5).dp), onClick = onArtistClick)
        }
        if (genre != null) {
            Divider()
            GenreRow(genre, Modifier.widthIn(max = (screenWidthDp / 3.5).dp), onGenreClick)
        }
        if (duration != null) {
            Divider()
            // duration arrives as a String and is formatted a second time here before display.
            val formatted = formatDuration(duration)
            LabelText(formatted, Modifier.widthIn(max = (screenWidthDp / 3.5).dp))
        }
        if (trackCount != null) {
            Divider()
            // For a trackCount of 12 this shows "12 " followed by the tracks string resource. This
            // label has no width cap, unlike the entries above.
            LabelText("$trackCount " + stringResource(R.string.tracks))
        }
    }
}

@Composable
internal fun GenreRow(
    genres: List<String>,
    modifier: Modifier = Modifier,
    onGenre: (String) -> Unit,
) {
    // The modifier parameter is not applied to this Row. It goes to every genre text and every
    // separator, so a width cap limits each one separately.
    Row(Modifier) {
        // For ["Rock", "Pop"] this emits "Rock", ", ", "Pop", and each genre name is clickable on
        // its own. An empty list renders nothing.
        genres.forEachIndexed { index, _ ->
            ClickableText(
                text = AnnotatedString(genres[index]),
                modifier = modifier,
                style = appTypography().h4.copy(
                    color = appColors().primary,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                    textDecoration = androidx.compose.ui.text.style.TextDecoration.Underline,
                    lineHeight = 14.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onClick = { onGenre(genres[index]) },
            )
            // The separator is skipped after the last index, so a single genre gets no trailing
            // comma.
            if (index != genres.lastIndex) {
                Text(
                    ", ",
                    modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography().h4.copy(
                        color = appColors().primary,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                        lineHeight = 14.sp,
                    ),
                )
            }
        }
    }
}

@Composable
private fun Divider() {
    androidx.compose.material.Divider(
        modifier = Modifier.height(16.dp).width(1.dp),
        color = LocalAppColors.current.textSecondary,
    )
}

@Composable
fun AlbumActionsSection(
    title: String?,
    ctaText: String,
    onCtaClick: () -> Unit,
    onShareClicked: () -> Unit,
    onFavoriteClick: () -> Unit,
    openArtistDetails: () -> Unit,
    openGenreDetails: (String) -> Unit,
    isFavorite: Boolean,
    artist: ArticleModel?,
    onAction: ((UiAction) -> Unit)?,
    walletItem: UserObroTroItem?,
    data: JsonElement?,
    articleModel: ArticleModel,
    genres: List<String>?,
    duration: String?,
    trackCount: Int?,
) {
    // Both icon buttons share this modifier. RoundedCornerShape with an Int takes a percent of the
    // size, so a resource value of 50 on the 36dp box gives an 18dp radius.
    val buttonModifier = Modifier
        .background(appColors().primary, RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)))
        .size(36.dp)
    Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
        if (title != null) {
            // The title block is left out entirely when the title is null, and the meta row moves
            // up.
            HeroTitle(title, trailing = HeroTitleSlots.Trailing)
        }
        MetaInfoColumn(artist, genres, duration, trackCount, openArtistDetails, openGenreDetails)
        Row(
            modifier = Modifier.fillMaxWidth().height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Weight 1f gives the CTA all width left after the price actions and the two fixed
            // 36dp icon buttons.
            CtaButton(Modifier.weight(1f), ctaText, onClick = onCtaClick)
            // data is the first element of the album's prices array, or null.
            PriceActions(data, walletItem, articleModel, onAction)
            ActionIconButton(
                modifier = buttonModifier,
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = appColors().textPrimary,
                onClick = onShareClicked,
            )
            // The icon and tint are both chosen from isFavorite, so they switch together when the
            // collected status changes.
            val favoriteIcon = if (isFavorite) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isFavorite) appColors().favorite else appColors().textPrimary
            ActionIconButton(
                modifier = buttonModifier,
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                onClick = onFavoriteClick,
            )
        }
    }
}

@Composable
private fun AlbumDetailsContent(
    structure: UIStructure,
    imageUrl: String,
    items: List<JsonObject>?,
    onAction: (UiAction) -> Unit,
    model: ArticleModel,
    walletItem: UserObroTroItem?,
    extra: Any? = null,
    content: @Composable () -> Unit,
) {
    // blurredCover starts null. BlurredBackground shows whatever CoverLoadedCallback, which
    // receives the same state holder, stores in it after the cover loads.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val blurredCover = remember { mutableStateOf<ImageBitmap?>(null) }
    // ConstraintLayout positions its children by layoutId, so "albumImage" and "content" must
    // match the references in AlbumDetailsConstraints.
    val constraintSet = ConstraintSet(AlbumDetailsConstraints)
    Column(verticalArrangement = Arrangement.spacedBy(25.dp)) {
        ConstraintLayout(
            constraintSet,
            Modifier.fillMaxWidth().height(380.dp).layoutId("albumDetails"),
        ) {
            // viewModel with a factory returns the instance cached in the current
            // ViewModelStoreOwner for this class, so later calls reuse it instead of building a
            // new one.
            val viewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))
            // Progress is read as a percentage: a value of 50 becomes 0.5f for the overlay below.
            val progress = remember { mutableStateOf(0) }
            // This uses integer division of the screen width, so 411dp gives a 205dp square, and
            // the 24dp bottom padding comes out of that square.
            val imageSize = (LocalConfiguration.current.screenWidthDp / 2).dp
            BlurredBackground(blurredCover.value)
            Box(
                Modifier
                    .width(imageSize)
                    .height(imageSize)
                    .padding(bottom = 24.dp)
                    .layoutId("albumImage")
            ) {
                Box {
                    RemoteImage(
                        url = imageUrl,
                        placeholder = ImageBitmap.imageResource(R.drawable.ic_album_placeholder),
                        error = ImageBitmap.imageResource(R.drawable.ic_album_placeholder),
                        onSuccess = CoverLoadedCallback(context, blurredCover),
                        contentScale = ContentScale.FillBounds,
                    )
                    // Download progress is only tracked while the item is being downloaded.
                    if (isDownloading(walletItem)) {
                        // The effect restarts whenever walletItem?.state changes. It is cancelled
                        // as soon as isDownloading turns false and this branch leaves composition.
                        LaunchedEffect(
                            walletItem?.state,
                            DownloadProgressEffect(viewModel, context, walletItem, model, progress, scope, null),
                        )
                        DownloadProgressOverlay(progress.value / 100f, imageSize, 32)
                    }
                }
                // This is a 25dp square badge, kept square by aspectRatio(1f), inset 10dp into the
                // top-end corner of the cover on a 76%-alpha overlay.
                Box(
                    Modifier
                        .padding(top = 10.dp, end = 10.dp)
                        .width(25.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .aspectRatio(1f)
                        .background(LocalAppColors.current.overlay.copy(alpha = 0.76f))
                        .align(Alignment.TopEnd)
                ) {
                    Text(
                        "A",
                        Modifier.align(Alignment.Center),
                        style = LocalAppTypography.current.h1.copy(
                            color = LocalAppColors.current.textPrimary.copy(alpha = 0.76f),
                            fontSize = 15.sp,
                        ),
                    )
                }
            }
            Row(Modifier.layoutId("content")) {
                content()
            }
        }
        // The nested list is omitted for both null and empty items. Each entry is rendered nested
        // and reports its actions through onAction.
        if (!items.isNullOrEmpty()) {
            Column(
                Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                items.forEach {
                    StructureItem(structure, it, onAction = onAction, isNested = true)
                }
            }
        }
    }
}

@Composable
fun HeroMetaDataAlbum(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((UiAction) -> Unit)? = null,
) {
    val context = LocalContext.current
    val prices = remember { mutableStateOf<JsonElement?>(null) }
    val ctaText = stringResource(R.string.goPlayListenAll)
    // Gson's asJsonObject throws when data is not a JSON object, so this read has no fallback,
    // unlike the fields below.
    val json = structure.data.asJsonObject!!
    val model = json.toArticleModel()

    // Each field is read on its own; a missing or malformed value falls back instead of failing.
    val artistId = runCatching { json.get("artistId").asString }.getOrNull() ?: ""
    val artistName = runCatching { json.get("artistName").asString }.getOrNull()
    // The artist model is attached to model, so anything handed model also carries it. It is also
    // the target of the artist chip and the artist route.
    val artist = ArticleModel(artistId, artistName, contentType = "ARTIST")
    model.artist = artist
    val imageUrl = androidx.activity.y_2.buildImageUrl(
        runCatching { json.get("imageUrl")?.asString }.getOrElse { "" },
        LocalConfiguration.current.screenWidthDp, null, null, "jpeg", 0
    )
    // Only each element's "name" is kept, and elements without one are dropped:
    // [{"name":"Jazz"},{"id":3}] gives ["Jazz"]. A non-object element throws, which turns the
    // whole list into null and hides the genre entry.
    val genres = runCatching {
        json.get("genres").asJsonArray?.mapNotNull { it.asJsonObject.get("name")?.asString }
    }.getOrNull()
    // A missing or non-numeric entryCount yields null, which hides the track count label and later
    // becomes 0 in play actions.
    val trackCount = runCatching { json.get("entryCount").asInt }.getOrNull()
    val duration = runCatching { durationText(json.get("duration")?.asLong) }.getOrElse { "" }
    // This is recomputed on every recomposition. It takes the first price entry, and an empty or
    // missing array gives null.
    prices.value = runCatching { json.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()

    val isFavorite = remember { mutableStateOf(false) }
    val favoritesRepository = LocalFavoritesRepository.current
    // The constant key starts collection once when this composable enters composition. Collection
    // is cancelled when it leaves.
    LaunchedEffect(true) {
        favoritesRepository?.favoriteStatus(model.id.toString(), model.type ?: "")
            ?.collect(FavoriteStatusCollector(isFavorite))
    }

    val walletRepository = ObroTroRepository.current
    val walletItem = remember { mutableStateOf<UserObroTroItem?>(null) }
    rememberCoroutineScope()
    val downloadViewModel: DownloadViewModel = viewModel(factory = DownloadViewModelFactory(context))
    // Each emission stores the item and refreshes its download state through
    // ArticleStateCollector.
    LaunchedEffect(true) {
        walletRepository?.observeItem(model.id ?: "", model.type ?: "")
            ?.collect(ArticleStateCollector(walletItem, model))
    }
    // Refresh the download state when the screen comes back to the foreground.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            walletItem.value?.let { updateDownloadState(it, model) }
        }
    }

    val playAll: () -> Unit = {
        onAction?.invoke(PlayAction(model))
    }
    // isFavorite is read when the click happens, not when the lambda is built. A click while
    // favorited sends RemoveFavoriteAction, and otherwise AddFavoriteAction.
    val toggleFavorite: () -> Unit = {
        onAction?.invoke(
            if (isFavorite.value) {
                RemoveFavoriteAction("Album Page", "HERO", model)
            } else {
                AddFavoriteAction("Album Page", "HERO", model)
            }
        )
    }
    val openArtistDetails: () -> Unit = {
        onAction?.invoke(NavigateAction(Routes.artistDetails(artist, null)))
    }
    // Remembered against onAction, this keeps the same lambda instance across recompositions until
    // onAction changes. The genre name is passed as both route arguments.
    val openGenreDetails: (String) -> Unit = remember(onAction) {
        { genre: String ->
            onAction?.invoke(NavigateAction(Routes.genreDetails(genre, genre)))
        }
    }
    // Play actions coming from the list below get the album's tracks and track count attached.
    val handleAction: (UiAction) -> Unit = { action ->
        if (action is PlayAction) {
            // The album's structure items are attached, or an empty list when there are none. A
            // null trackCount becomes 0.
            onAction?.invoke(
                PlayAction(action.article, structureItems(structure) ?: emptyList(), trackCount ?: 0)
            )
        } else {
            onAction?.invoke(action)
        }
    }

    // The current wallet item value is passed down, so each emission recomposes the cover and
    // overlay with the new item.
    AlbumDetailsContent(
        structure,
        imageUrl,
        structureItems(structure),
        handleAction,
        model,
        walletItem.value,
        extra,
    ) {
        val title = model.title
        // The play-all CTA goes through rememberThrottledAction, while the favorite toggle is
        // passed unthrottled.
        val onCtaClick = rememberThrottledAction(remember(playAll) { { playAll() } })
        AlbumActionsSection(
            title = title,
            ctaText = ctaText,
            onCtaClick = onCtaClick,
            onShareClicked = ThrottledAction(ShareClickAction(onAction, model)),
            onFavoriteClick = toggleFavorite,
            openArtistDetails = openArtistDetails,
            openGenreDetails = openGenreDetails,
            isFavorite = isFavorite.value,
            artist = artist,
            onAction = onAction,
            walletItem = walletItem.value,
            data = prices.value,
            articleModel = model,
            genres = genres,
            duration = duration,
            trackCount = trackCount,
        )
    }
}

@Composable
internal fun LabelText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text,
        modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalAppTypography.current.h4.copy(
            color = LocalAppColors.current.textSecondary,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            lineHeight = 14.sp,
        ),
    )
}

@Composable
fun BodyText(text: String) {
    Text(
        text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = LocalAppTypography.current.h3.copy(color = LocalAppColors.current.textPrimary),
    )
}
