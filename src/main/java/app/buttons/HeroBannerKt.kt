/*
 * Renders a hero banner from a UIStructure's JSON data. HeroSlide reads each field through
 * runCatching, so a missing or wrongly typed field becomes null and its piece of the layout is
 * left out. It also decodes the same JSON into an Article: if that article has artworks,
 * renderVideo draws an inline player, otherwise the static hero image is shown. Below that come a
 * logo and section-title row, title, subtitle, up to two price options and up to two buttons,
 * whose clicks go through one action handler. renderVideo keeps one remembered ExoPlayer whose
 * state is shared across several effects, and VideoPlayer chooses between the live player and a
 * thumbnail overlay.
 */
package app.buttons

import messages.PendingMessage as UiAction
import app.ui.action.OpenLinkAction as DeepLinkAction
import actions.NavigateAction
import app.ui.action.OpenUrlAction
import app.analytics.AppUtils as Analytics
import app.gamedetails.mediaState
import androidx.activity.a0_2
import androidx.activity.y_2
import androidx.compose.animation.Crossfade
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import app.buttons.PlaybackEndListener as PlayerStateListener
import app.buttons.PlayerLifecycleDisposer as PlayerDisposeResult
import com.google.gson.JsonObject
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups
import com.evtetra.business.content.models.Article
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.voidProvider as LocalAutoplayMode
import app.ui.common.LocalNavigationProvider as LocalNavController
import app.pages.getData as logoProperties
import app.ui.text.scaledSp as fontSizeOf
import app.remote.models.ArticleDto
import app.subscription.PageUtils.openPage as openLink
import app.subscription.PageUtils.toStreamUrl as toMediaUri
import app.subscription.PageUtils.trackPlayback as trackVideoPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.content.mapper.ArticleMapper
import app.content.mapper.ContentTypeMapper
import app.player.PlayerCommand
import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker
import evtetra.artifact.rendering.ui.model.UIStructure
import app.musicplayer.MusicPlayerViewModel
import app.musicplayer.MusicPlayerViewModelFactory
import app.musicplayer.PlaybackEvent
import ui.render.StructureRenderer
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.games.ui.PlayOverlay
import app.games.ui.VideoPlayer as VideoPlayerContent
import app.buttons.renderButtonOption as OptionButton
import video.shouldAutoplay
import app.ui.theme.headline

@Composable
fun HeroSlide(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((UiAction) -> Unit)? = null
) {
    // navController is nullable, so when no controller is provided, NavigateAction and
    // DeepLinkAction do nothing and are not passed on to onAction either.
    val navController = LocalNavController.current
    val uriHandler = LocalUriHandler.current
    // Navigation and URL actions are handled here, anything else goes to the caller.
    val handleAction: (UiAction) -> Unit = { action ->
        when (action) {
            is NavigateAction -> navController?.navigate(action.route)
            is OpenUrlAction -> uriHandler.openUri(action.url)
            is DeepLinkAction -> navController?.let { openLink(it, action.link, false) }
            else -> onAction?.invoke(action)
        }
    }
    // Decodes the whole data object a second time as an article. Any failure gives null, which
    // hides the video and lets the static image show instead.
    val article = structure.data.parseArticle()

    // Gson's get returns null for an absent key, and calling asString on that null, or on a
    // non-primitive value, throws; runCatching turns both cases into null.
    val title = runCatching { structure.data.get("title").asString }.getOrNull()
    val subTitle = runCatching { structure.data.get("subTitle").asString }.getOrNull()
    val imageUrl = runCatching { structure.data.get("imageUrl").asString }.getOrNull()
    // customProps itself may be null. Every read below goes through asJsonObject inside
    // runCatching, so a missing customProperties block makes all the fields derived from it null.
    val customProps = structure.data.get("customProperties")

    // darkThemeEnabled is compared with the string "true", so any other value, including null,
    // selects the light logo key.
    val logoKey = if (LocalAppColors.current.darkThemeEnabled == "true") "mobile-logo-dark" else "mobile-logo"
    // The logo from logoProperties() takes priority, and customProperties.logo is used only when
    // that lookup gives null or throws.
    val logoUrl = runCatching { structure.logoProperties()?.get(logoKey)?.asString }.getOrNull()
        ?: runCatching { customProps.asJsonObject.get("logo").asString }.getOrNull()
    val sectionTitle = runCatching { customProps.asJsonObject.get("sectionTitle").asString }.getOrNull()

    // The same subscriptionParams string is passed unchanged to both buttons.
    val subscriptionParams = runCatching { customProps.asJsonObject.get("subscriptionParams").asString }.getOrNull()
    // The primary button takes its URL from the top-level clickUrl but its text from
    // customProperties, and its tracker is built from the whole structure.
    val primaryButton = ButtonOption(
        text = runCatching { customProps.asJsonObject.get("btnText").asString }.getOrNull(),
        clickURL = runCatching { structure.data.get("clickUrl").asString }.getOrNull(),
        type = ButtonVariant.PRIMARY,
        clickTracker = StructureRenderer.buildClickTracker(structure)
    )
    // The secondary button reads keys ending in 2 instead, and builds its tracker by hand from
    // three top-level fields that may each be null.
    val secondaryButton = ButtonOption(
        text = runCatching { customProps.asJsonObject.get("secondaryBtnText").asString }.getOrNull(),
        clickURL = runCatching { customProps.asJsonObject.get("secondaryBtnUrl").asString }.getOrNull(),
        type = ButtonVariant.SECONDARY,
        clickTracker = ButtonOptionClickTracker(
            category = runCatching { structure.data.get("clickTrackerCategory2").asString }.getOrNull(),
            action = runCatching { structure.data.get("clickTrackerAction2").asString }.getOrNull(),
            label = runCatching { structure.data.get("clickTrackerLabel2").asString }.getOrNull()
        )
    )
    // One currency is shared by both price options, so they cannot show different currencies.
    val currency = runCatching { customProps.asJsonObject.get("currency").asString }.getOrNull()
    val priceOption1 = PriceOption(
        currency = currency,
        amountMain = runCatching { customProps.asJsonObject.get("amountMain1").asString }.getOrNull(),
        amountExt = runCatching { customProps.asJsonObject.get("amountExt1").asString }.getOrNull(),
        desc = runCatching { customProps.asJsonObject.get("priceDec1").asString }.getOrNull()
    )
    val priceOption2 = PriceOption(
        currency = currency,
        amountMain = runCatching { customProps.asJsonObject.get("amountMain2").asString }.getOrNull(),
        amountExt = runCatching { customProps.asJsonObject.get("amountExt2").asString }.getOrNull(),
        desc = runCatching { customProps.asJsonObject.get("priceDec2").asString }.getOrNull()
    )

    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The image height is 60% of the screen width, truncated: a 360dp screen gives 216dp.
    val imageHeight = (screenWidthDp * 0.6).toInt()
    // The hero URL is requested at the on-screen size, while the logo passes 0 for both sizes.
    val heroImageUrl = imageUrl?.let { y_2.buildImageUrl(it, screenWidthDp, imageHeight, null, "png", 0) }
    val logoImageUrl = logoUrl?.let { y_2.buildImageUrl(it, 0, 0, null, "png", 0) }

    Box(modifier = Modifier.fillMaxWidth().padding(top = 30.dp)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // renderVideo returns Unit, so this is non-null only when a parsed article has
            // artworks to draw a player from. The video is composed here, above the text
            // column.
            val videoRendered = article?.takeIf { it.getArtWorks().isNotEmpty() }?.renderVideo()
            // The static image is only shown when there is no article to play.
            if (videoRendered == null && heroImageUrl != null) {
                // FillBounds stretches the image to the exact width × height box without keeping
                // its aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(heroImageUrl)
                        .crossfade(600)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.width(screenWidthDp.dp).height(imageHeight.dp).padding(bottom = 5.dp),
                    contentScale = ContentScale.FillBounds
                )
            }

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // The bottom padding drops to 0 when there is neither a logo nor a section title,
                // so an empty row takes no space.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(
                        bottom = if (logoImageUrl == null && sectionTitle == null) 0.dp else 8.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (logoImageUrl != null) {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(logoImageUrl)
                                .crossfade(600)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.height(32.dp).padding(end = 6.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    if (sectionTitle != null) {
                        Text(
                            sectionTitle,
                            style = LocalAppTypography.current.h4.copy(
                                color = LocalAppColors.current.textColor,
                                fontSize = fontSizeOf(14)
                            )
                        )
                    }
                }

                if (title != null) {
                    Text(
                        title,
                        Modifier.padding(bottom = 7.dp),
                        style = LocalAppTypography.current.h2.copy(
                            color = LocalAppColors.current.textColor,
                            fontSize = fontSizeOf(18)
                        )
                    )
                }
                if (subTitle != null) {
                    Text(
                        subTitle,
                        style = LocalAppTypography.current.subtitle1.copy(
                            color = LocalAppColors.current.textColor,
                            fontSize = fontSizeOf(10),
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Start
                        )
                    )
                }
                // Only complete price options are drawn, and the top padding collapses when
                // neither one is complete.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(
                        top = if (!priceOption1.isComplete() && !priceOption2.isComplete()) 0.dp else 8.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (priceOption1.isComplete()) priceOption1.PriceText()
                    if (priceOption2.isComplete()) priceOption2.PriceText()
                }
                // The same collapse rule applies to the buttons: with both hidden, the box has no
                // padding.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(
                        if (!primaryButton.isVisible() && !secondaryButton.isVisible()) 0.dp else 8.dp
                    )
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        if (primaryButton.isVisible()) {
                            // Each visible button gets weight 1f. With both shown they split the
                            // width evenly with 4dp + 4dp between them, and a single button fills
                            // the whole row.
                            Box(modifier = Modifier.fillMaxWidth().weight(1f).padding(end = 4.dp)) {
                                OptionButton(primaryButton, handleAction, subscriptionParams)
                            }
                        }
                        if (secondaryButton.isVisible()) {
                            Box(modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 4.dp)) {
                                OptionButton(secondaryButton, handleAction, subscriptionParams)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Bridges two JSON libraries: the Gson object is turned into text and decoded with
 * kotlinx.serialization, and ignoreUnknownKeys lets extra fields through. Nothing here is
 * remembered, so decoding repeats on every recomposition of HeroSlide. Catching Exception covers
 * both decode errors and errors from the mapper.
 */
@Composable
fun JsonObject.parseArticle(): Article? {
    return try {
        val json = Json { ignoreUnknownKeys = true }
        val article = json.decodeFromString<ArticleDto>(toString())
        ArticleMapper(a0_2, ContentTypeMapper()).toDomain(article)
    } catch (e: Exception) {
        null
    }
}

@Composable
fun PriceOption.PriceText() {
    // The price is one annotated string: amountMain in the base style, then amountExt smaller and
    // raised by half a baseline, then currency at size 20 with no shift. For example, "9", ",99"
    // and "€" render as 9,99€, with ",99" small and raised. Null parts are skipped.
    val currencyStyle = SpanStyle(fontSize = fontSizeOf(20), baselineShift = BaselineShift(0f))
    val amountExtStyle = SpanStyle(fontSize = fontSizeOf(10), baselineShift = BaselineShift(0.5f))
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val price = buildAnnotatedString {
            amountMain?.let { append(it) }
            amountExt?.let { withStyle(amountExtStyle) { append(it) } }
            currency?.let { withStyle(currencyStyle) { append(it) } }
        }
        Text(
            price,
            style = appTypography().headline.copy(color = appColors().priceText, fontSize = fontSizeOf(20))
        )
        // The description line appears only when desc is non-null, with 8dp of space under it.
        desc?.let {
            Text(
                it,
                Modifier.padding(bottom = 8.dp),
                style = appTypography().caption.copy(
                    color = appColors().secondaryText,
                    fontSize = fontSizeOf(10),
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

/**
 * Drives inline playback for the article. It picks one artwork, loads its URL into a remembered
 * ExoPlayer (muted at first), and keeps play, pause, seek and volume in step with four state
 * holders through keyed effects. It hooks the player into the lifecycle and the shared music view
 * model, then draws VideoPlayer sized to the artwork's aspect ratio.
 */
@Composable
fun Article.renderVideo() {
    val context = LocalContext.current
    // The view model comes from viewModel(), so it is shared through the current
    // ViewModelStoreOwner, not owned by this composable.
    val viewModel: MusicPlayerViewModel = viewModel(factory = MusicPlayerViewModelFactory(context, Dispatchers.Main))
    // A new player is built only when the context changes, and the DisposableEffect below is keyed
    // on that same instance.
    val exoPlayer: ExoPlayer = remember(context) { ExoPlayer.Builder(context).build() }
    val playerCurrentPosition = remember { mutableStateOf(0L) }
    // This flag is only handed to the lifecycle observer and is not read anywhere in this
    // function.
    val isPausedByLifecycle = remember { mutableStateOf(false) }
    val isMuted = remember { mutableStateOf(true) }

    // Prefer the first landscape artwork, else the first one.
    val artworkData = getArtWorks()
        .firstOrNull { (it.getImageWidth() ?: 0) > (it.getImageHeight() ?: 0) }
        ?: getArtWorks().firstOrNull()

    val autoplay = shouldAutoplay(context, LocalAutoplayMode.current)
    val isPlaying = remember { mutableStateOf(false) }
    // Remembered so that the lambda registered with the view model and the one later given to the
    // disposer are the same instance across recompositions. It acts only while this player is
    // marked as playing: it rewinds the saved position to 0 and clears isPlaying, which triggers
    // the pause in the isPlaying effect.
    val resetPlayback: () -> Unit = remember {
        {
            if (isPlaying.value) {
                playerCurrentPosition.value = 0L
                isPlaying.value = false
            }
        }
    }

    // Keyed on a constant, so the listener is added once each time this composable enters
    // composition.
    LaunchedEffect(true) { viewModel.addListener(resetPlayback, PlaybackEvent.ON_PLAY) }
    // isPlaying is reset to the autoplay decision whenever that decision changes.
    LaunchedEffect(autoplay) { isPlaying.value = autoplay }
    // Runs again whenever the artwork URL changes. It sets the volume to 0 and calls play()
    // without checking isPlaying or isMuted; the mute effect below only runs again when isMuted
    // changes.
    LaunchedEffect(artworkData?.getUrl()) {
        artworkData?.getUrl()?.let { url ->
            exoPlayer.setMediaItem(MediaItem.fromUri(toMediaUri(url)), 0L)
            exoPlayer.prepare()
            exoPlayer.volume = 0f
            exoPlayer.play()
        }
    }
    LaunchedEffect(isMuted.value) { exoPlayer.volume = if (isMuted.value) 0f else 1f }
    // On true, it sends PlayerCommand.Next to the view model, seeks to the saved position and
    // plays. On false, it pauses. Tracking runs as a child of this effect, so a quick toggle
    // cancels the previous effect and, with it, any tracking call still running.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            viewModel.dispatch(PlayerCommand.Next)
            exoPlayer.seekTo(playerCurrentPosition.value)
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }
        launch(Dispatchers.IO) {
            trackVideoPlayback(exoPlayer, getTitle(), "${getTitle()} Page", isPlaying.value)
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // DisposableEffect needs its block to end in a DisposableEffectResult, so the object returned
    // here is what Compose runs when the player changes or leaves composition; undoing the
    // observer and listener registered here has to happen there.
    DisposableEffect(exoPlayer) {
        val observer = PlayerLifecycleObserver(isPausedByLifecycle)
        val listener = PlayerStateListener(exoPlayer, isPlaying)
        lifecycleOwner.lifecycle.addObserver(observer)
        exoPlayer.addListener(listener)
        PlayerDisposeResult(lifecycleOwner, observer, exoPlayer, listener, viewModel, resetPlayback)
    }
    // Trailers can come from either the artworks or the screenshots; only those whose artwork
    // class equals the TRAILER group are kept.
    val trailerArtworks = mutableListOf<ArtWorkData>().apply {
        addAll(getArtWorks()); addAll(getScreenshots())
    }.filter { it.getArtworkClass() == ArtWorksGroups.TRAILER.group }
    // Each trailer is shown with the first screenshot as its thumbnail.
    val trailerThumbnails = LinkedHashMap<ArtWorkData, ArtWorkData>()
    // With no screenshots, trailers get no thumbnail. Every trailer maps to the same screenshot.
    trailerArtworks.map { trailer -> getScreenshots().firstOrNull()?.let { trailerThumbnails.put(trailer, it) } }

    // The video keeps the artwork's aspect ratio at screen width, using integer division. A
    // 1920x1080 artwork on a 360dp screen gives 1080 * 360 / 1920 = 202dp. With no sizes it falls
    // back to 162dp tall. A reported width of 0 is treated as the screen width.
    val height = artworkData?.getImageHeight() ?: 162
    // widthFull is non-zero only when the screen width is, since a missing or zero artwork width
    // falls back to the screen width.
    val width = LocalConfiguration.current.screenWidthDp
    val widthFull = artworkData?.getImageWidth()?.takeIf { it > 0 } ?: width
    val heightCalculated = height * width / widthFull
    val videoModifier = Modifier.size(width.dp, heightCalculated.dp)
    // HeroSlide only calls this when getArtWorks() is non-empty, and the firstOrNull fallback then
    // always yields an artwork, so the player is drawn in that path.
    if (artworkData != null) {
        VideoPlayer(
            modifier = videoModifier.clickable { playerCurrentPosition.value = exoPlayer.currentPosition },
            article = this,
            playerIndex = 0,
            thumbnailUrl = y_2.buildImageUrl(trailerThumbnails[artworkData]?.getThumbnailUrl(), width, heightCalculated, null, "jpeg", 0),
            playWhenReady = true,
            exoPlayer = exoPlayer,
            onPlayPauseClick = { _, pos ->
                if (isPlaying.value) playerCurrentPosition.value = pos
                isPlaying.value = !isPlaying.value
            },
            muted = isMuted.value, onMuteUnmuteClick = { isMuted.value = !isMuted.value },
            contentName = getTitle()
        )
    }
}

/**
 * Shows either the live player or a thumbnail overlay and reports playing-state changes to
 * analytics. The Crossfade key is playWhenReady, and renderVideo always passes true, so only the
 * player branch appears from that call.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    article: Article,
    playerIndex: Int,
    thumbnailUrl: String,
    playWhenReady: Boolean,
    exoPlayer: ExoPlayer,
    onPlayPauseClick: (Int, Long) -> Unit,
    muted: Boolean,
    onMuteUnmuteClick: () -> Unit,
    contentName: String?,
) {
    val name = article.getTitle()
    // Keyed on the player and both names, so the listener is replaced when any of them changes.
    // Removing it on dispose keeps listeners from piling up on the shared player. Each change in
    // playing state sends one analytics event with "name Page", contentName and the player's media
    // state.
    DisposableEffect(exoPlayer, name, contentName) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                Analytics.dispatchEvent(
                    Analytics.publicationsProvider().trackArticleShare("$name Page", contentName, exoPlayer.mediaState(), null)
                )
            }
        }
        exoPlayer.addListener(listener)
        onDispose { exoPlayer.removeListener(listener) }
    }
    Crossfade(targetState = playWhenReady) { showVideo ->
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            if (showVideo) {
                VideoPlayerContent(
                    modifier,
                    playerIndex,
                    exoPlayer,
                    muted,
                    MuteToggleAction(onMuteUnmuteClick, name, contentName, exoPlayer),
                    onPlayPauseClick
                )
            } else {
                PlayOverlay(modifier, thumbnailUrl)
            }
        }
    }
}
