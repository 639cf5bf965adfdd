/*
 * Shows a horizontally scrolling row of game trailer cards that all share one ExoPlayer. Only the
 * card whose index equals the caller's exoPlayerIndex shows the live player. TrailerArticlesRow
 * hands each Article to ArticleVideoList, which picks the first trailer or gameplay artwork and a
 * thumbnail. VideoItem then builds the card: the VideoPlayer or a PlayOverlay thumbnail, an icon
 * and caption row, and a favorite button. Playback decisions are left to the caller: taps report
 * the item index and the shared player's current position through onPlayPauseClick and
 * onVideoClick, and mute taps go to onMuteUnmuteClick, while favorite state comes from a
 * repository flow and taps become UiAction values or analytics events.
 */
package app.games.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import messages.PendingMessage as UiAction
import app.analytics.analyticsEvents
import app.analytics.trackEvent as track
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.dataprotection.ClickAction
import app.games.ui.rememberClickAction
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import app.ui.structure.ActionButton as AppIconButton
import app.ui.action.ArticleDetailAction as ClickEvent
import app.ui.action.OpenArticleAction as FavoriteAddedEvent
import app.ui.action.ArticleLinkAction as FavoriteRemovedEvent
import app.ui.components.RemoteImage
import evtetra.artifact.rendering.ui.model.toArticleModel
import app.games.ui.playbackDetails
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.pages.UiDefaults.localStateSource as LocalFavoritesRepository
import app.favorites2.FavoritesManager
import app.pages.UiDefaults.emptySetProvider as LocalScreenData
import app.pages.UiDefaults.freshStateProvider as LocalTypography
import app.util.buildImageUrl as sizedImageUrl
import json.layout.dpToPx
import app.format.formatAgeRating as formatRating
import app.ui.theme.bodySmall

/**
 * One-line caption in the secondary text color at a fixed 10sp size and line height, with longer
 * text cut off by an ellipsis; the cards use it for publisher, genre and age rating.
 */
@Composable
fun SmallCaptionText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.bodySmall.copy(
            color = LocalColors.current.textSecondary,
            fontSize = 10.sp,
            lineHeight = 10.sp,
        ),
    )
}

/**
 * One-line caption in the primary text color, centered, that keeps the bodySmall font size but
 * forces a 10sp line height; the cards use it for the article title.
 */
@Composable
fun CaptionText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTypography.current.bodySmall.copy(
            color = LocalColors.current.textPrimary,
            textAlign = TextAlign.Center,
            lineHeight = 10.sp,
        ),
    )
}

/**
 * Lays out one card per article, and every card gets the same player, titles and callbacks.
 * exoPlayerIndex decides which card shows the player, and the lambdas receive the item index so
 * the caller can map taps back to a position in trailerArticles.
 */
@Composable
fun TrailerArticlesRow(
    listState: LazyListState,
    trailerArticles: List<Article>,
    onArticleClick: ((UiAction) -> Unit)?,
    exoPlayer: ExoPlayer,
    exoPlayerIndex: Int,
    autoPlay: Boolean,
    onPlayPauseClick: (Int, Long) -> Unit,
    onVideoClick: (Int, Long) -> Unit,
    onMuteUnmuteClick: () -> Unit,
    title: String?,
    subtitle: String?,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // itemsIndexed supplies the list position as index, which is compared with exoPlayerIndex
        // and reported in the callbacks; an article without a trailer artwork draws nothing but
        // still uses up an index.
        itemsIndexed(trailerArticles) { index, article ->
            ArticleVideoList(
                article = article,
                index = index,
                exoPlayer = exoPlayer,
                visibleIndex = exoPlayerIndex,
                onPlayPauseClick = onPlayPauseClick,
                onVideoClick = onVideoClick,
                autoPlay = autoPlay,
                onMuteUnmuteClick = onMuteUnmuteClick,
                onArticleClick = onArticleClick,
                title = title,
                subtitle = subtitle,
            )
        }
    }
}

/**
 * Builds one card of fixed 288dp width, with a media area, an info row and a favorite button
 * overlaid in the top-end corner. autoPlay decides player versus thumbnail, while isPlaying is
 * only forwarded to VideoPlayer.
 */
@Composable
fun VideoItem(
    modifier: Modifier,
    article: Article,
    index: Int,
    thumbnailUrl: String,
    autoPlay: Boolean,
    exoPlayer: ExoPlayer,
    onPlayPauseClick: (Int, Long) -> Unit,
    isPlaying: Boolean,
    onMuteUnmuteClick: () -> Unit,
    title: String?,
    subtitle: String?,
    onArticleClick: ((UiAction) -> Unit)? = null,
) {
    val articleId = article.id
    val articleType = article.contentType.value
    // runCatching guards only against an exception from the read, which gives ""; a null value
    // stays null, which is why the caption row still checks for null.
    val articleTitle = runCatching { article.publisher }.getOrDefault("")
    // Only the first genre name is shown; an empty genre list or a failing read gives null and
    // hides the genre caption.
    val publishedChannel = runCatching { article.genres.firstOrNull()?.name }.getOrNull()
    val ageRestriction = runCatching { article.ageRestriction?.let { formatRating(it) } }.getOrNull()
    // Calling toString on a missing map or key yields the text "null", so the later comparisons
    // with "null" mean no screen title is available. For example, "Racing" becomes the title
    // "Racing Page", while a missing one falls back to title.
    val detailsTitle = LocalScreenData.current?.get("title").toString()
    val mapper = article.toArticleModel()
    val libraryFetcher = LocalFavoritesRepository.current
    // Holds the favorite flag. It survives configuration changes, is reset when the article id or
    // type changes, and stays false until the repository emits.
    val openNativeGameDetails = rememberSaveable(articleId, articleType) { mutableStateOf(false) }

    // Keeps the favorite state in sync with the stored favorites
    LaunchedEffect(articleId, articleType, libraryFetcher) {
        // An unknown content type gives null and no collection starts, so the flag stays false;
        // collection also needs the provided repository to be a FavoritesManager, and
        // LaunchedEffect cancels and restarts it whenever a key changes.
        val type = ContentType.fromValue(articleType)
        if (type != null) {
            (libraryFetcher as? FavoritesManager)?.fetchResource(articleId, type.value)?.collect { openNativeGameDetails.value = it }
        }
    }

    // Favorite button action: a true flag sends a FavoriteRemovedEvent, otherwise a
    // FavoriteAddedEvent, both using the same title rule and model. The flag is not changed here;
    // it changes only when the repository flow emits.
    val handleGameCardClick1: () -> Unit = {
        onArticleClick?.invoke(
            if (openNativeGameDetails.value)
                FavoriteRemovedEvent(
                    if (detailsTitle == "null") title else "$detailsTitle Page",
                    subtitle,
                    mapper
                )
            else
                FavoriteAddedEvent(
                    if (detailsTitle == "null") title else "$detailsTitle Page",
                    subtitle,
                    mapper
                )
        )
    }

    // Card tap action: always a ClickEvent carrying the raw title and subtitle rather than the
    // screen-title rule, plus the text "Click to " followed by the subtitle, so a null subtitle
    // gives "Click to null".
    val handleGameCardClick2: () -> Unit = {
        onArticleClick?.invoke(
            ClickEvent(
                title,
                subtitle,
                "Click to $subtitle",
                mapper
            )
        )
    }

    // Converts the 50dp icon size to whole pixels for the current density, so at density 2.0 the
    // image URL requests 100 pixels.
    val iconSizePx = with(LocalDensity.current) { 50.dp.toPx() }.toInt()
    val iconUrl = sizedImageUrl(article.iconUrl, iconSizePx)

    // Each composed card adds its own listener to the shared player, so one playing change is
    // tracked once per card in composition. The keys cause the listener to be removed and re-added
    // when the player, article or any title changes, and onDispose removes it when the card leaves
    // composition.
    DisposableEffect(exoPlayer, article, title, subtitle, detailsTitle) {
    val playingListener = object : Player.Listener {
        override fun onIsPlayingChanged(value: Boolean) {
            // The new playing value itself is not sent; the event reads playbackDetails from the
            // player at the moment of the change, and a null subtitle is replaced by the model's
            // name.
            track(
                analyticsEvents().videoStateChanged(
                    if (detailsTitle == "null") title else "$detailsTitle Page",
                    subtitle ?: mapper.name,
                    playbackDetails(exoPlayer),
                    mapper
                )
            )
        }
    }
    exoPlayer.addListener(playingListener)
    onDispose { exoPlayer.removeListener(playingListener) }
    }

    // Crossfade animates between player and thumbnail when this card becomes, or stops being, the
    // active index.
    Crossfade(targetState = autoPlay) { showPlayer ->
        Box(
            modifier = Modifier
                .width(288.dp)
                .clickable(onClick = ClickAction { handleGameCardClick2() }),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The clickable on the surrounding Box handles taps outside the media area. Taps on
            // the media area reach the clickable in the passed modifier first, which reports
            // onVideoClick instead.
            Column {
                if (showPlayer) {
                    // The shared player is attached only here, for the active card; isPlaying is
                    // passed in as autoPlay and only picks the mute icon.
                    VideoPlayer(
                        modifier = modifier,
                        index = index,
                        exoPlayer = exoPlayer,
                        autoPlay = isPlaying,
                        onMuteUnmuteClick = { onMuteUnmuteClick() },
                        onPlayPauseClick = onPlayPauseClick,
                    )
                } else {
                    // Cards that are not active show just the thumbnail and a play icon, with no
                    // player view.
                    PlayOverlay(
                        modifier = modifier,
                        thumbnailUrl = thumbnailUrl,
                    )
                }
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RemoteImage(Modifier.size(50.dp), iconUrl, true)
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(5f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        CaptionText(
                            text = article.title
                                ?: stringResource(id = R.string.gameDetailsDefaultArticleTitle),
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                            if (articleTitle != null) {
                                SmallCaptionText(text = articleTitle)
                            }
                            if (publishedChannel != null) {
                                SmallCaptionText(text = ".")
                                SmallCaptionText(text = publishedChannel)
                            }
                            if (ageRestriction != null) {
                                SmallCaptionText(text = ageRestriction)
                            }
                        }
                    }
                }
            }
            // Favorite button in the top-end corner, 36dp with an 8dp inset. Both icon and tint
            // follow the favorite flag: filled in the accent color when true, outlined in the
            // primary text color when false.
            AppIconButton(
                modifier = Modifier
                    .padding(8.dp)
                    .background(
                        LocalColors.current.buttonBackground,
                        RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius))
                    )
                    .size(36.dp),
                icon = if (openNativeGameDetails.value) {
                    painterResource(id = R.drawable.ic_favorite_filled)
                } else {
                    painterResource(id = R.drawable.ic_favorite_outlined)
                },
                contentDescription = "Favorite button",
                tint = if (openNativeGameDetails.value) {
                    LocalColors.current.accent
                } else {
                    LocalColors.current.textPrimary
                },
                onClick = rememberClickAction { handleGameCardClick1() },
            )
        }
    }
}

/**
 * Hosts a StyledPlayerView for the shared player inside a clipped box and overlays a mute button
 * that fades in and out with the view's own controller. The colors are read once as ARGB ints
 * because the view API takes those.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    index: Int,
    exoPlayer: ExoPlayer,
    autoPlay: Boolean,
    onMuteUnmuteClick: () -> Unit,
    onPlayPauseClick: (Int, Long) -> Unit,
) {
    val primaryColor = LocalColors.current.accent.toArgb()
    val secondaryColor = LocalColors.current.controlBackground.toArgb()
    // True while the player view's controller is visible; the view's visibility listener sets it
    // and AnimatedVisibility below reads it.
    val useControllers = remember { mutableStateOf(false) }
    val muteButtonModifier = Modifier
        .background(
            LocalColors.current.controlBackground,
            RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius))
        )
        .size(36.dp)

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius)))
    ) {
        // AndroidView runs factory once, when the view is created, and no update block is given.
        // So exoPlayer, index, onPlayPauseClick and the colors captured there keep the values they
        // had at creation.
        AndroidView(
            factory = { context ->
                StyledPlayerView(context).apply {
                    // RESIZE_MODE_FIT keeps the video's aspect ratio inside the card-sized box,
                    // leaving bars when the ratios differ.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    player = exoPlayer
                    // SHOW_BUFFERING_ALWAYS shows the spinner during buffering even when playback
                    // is not requested.
                    setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
                    // Mirrors controller visibility into useControllers, so the Compose mute
                    // button appears only while the controls are shown.
                    setControllerVisibilityListener(
                        StyledPlayerView.ControllerVisibilityListener { visibility ->
                            useControllers.value = visibility == View.VISIBLE
                        }
                    )
                    (findViewById<View>(R.id.exo_progress) as? DefaultTimeBar)?.apply {
                        // Progress bar colors: the played part uses the accent color, and the
                        // unplayed and buffered parts use the control background color.
                        setPlayedColor(primaryColor)
                        setUnplayedColor(secondaryColor)
                        setBufferedColor(secondaryColor)
                    }
                    // A View keeps a single click listener, so this one replaces whatever was set
                    // before. Tapping play/pause reports the index and the player's position to
                    // onPlayPauseClick, leaving the playback decision to the caller.
                    findViewById<ImageButton>(R.id.exo_play_pause).apply {
                        setOnClickListener {
                            onPlayPauseClick.invoke(
                                index,
                                exoPlayer.currentPosition
                            )
                        }
                        setColorFilter(primaryColor)
                    }
                    // Hides the seek-by-amount, next and previous buttons and the bottom bar of
                    // the default controls.
                    findViewById<View>(R.id.exo_ffwd_with_amount)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_rew_with_amount)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_next)?.visibility = View.GONE
                    findViewById<View>(R.id.exo_prev)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.exo_bottom_bar)?.visibility = View.GONE
                    // Removes the progress bar's bottom margin so it sits on the bottom edge of
                    // the view; the cast assumes its layout params support margins.
                    findViewById<View>(R.id.exo_progress)?.apply {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = 0
                        layoutParams = params
                    }
                    // Tints the buffering spinner with the accent color; SRC_ATOP keeps the
                    // spinner's shape and replaces its color.
                    findViewById<ProgressBar>(R.id.exo_buffering).indeterminateDrawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            primaryColor,
                            BlendModeCompat.SRC_ATOP
                        )
                    exoPlayer.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                        }

                    })
                }
            },
            modifier = Modifier
                .fillMaxSize(),
        )
        // The mute button is anchored to the bottom-end corner, 8dp above the bottom edge, and is
        // shown only while useControllers is true.
        AnimatedVisibility(
            visible = useControllers.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 8.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Row {
                // The autoPlay flag picks the icon, ic_volume_off when true and ic_volume_up when
                // false; the tap itself only calls onMuteUnmuteClick.
                AppIconButton(
                    modifier = muteButtonModifier.size(32.dp),
                    icon = painterResource(
                        id = if (autoPlay) R.drawable.ic_volume_off else R.drawable.ic_volume_up
                    ),
                    iconModifier = Modifier.size(24.dp),
                    contentDescription = "Mute/Unmute button",
                    tint = LocalColors.current.textPrimary,
                    onClick = rememberClickAction {
                        onMuteUnmuteClick.invoke()
                    },
                )
                // Keeps an 8dp gap between the mute button and the right edge.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Thumbnail with a centered 32dp play icon, clipped to 7dp corners, drawn for every card that is
 * not the active index.
 */
@Composable
fun PlayOverlay(
    modifier: Modifier,
    thumbnailUrl: String
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(7.dp))
    ) {
        RemoteImage(
            url = thumbnailUrl,
        )
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.exo_styled_controls_play),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
        )
    }
}

/**
 * Chooses which artwork stands for the article's video, then wires up the card; it draws nothing
 * when no trailer or gameplay artwork exists. A tap on the media area reports the index and the
 * shared player's current position, which belongs to whatever that player is playing at the time.
 */
@Composable
fun ArticleVideoList(
    article: Article,
    index: Int,
    exoPlayer: ExoPlayer,
    visibleIndex: Int,
    onPlayPauseClick: (Int, Long) -> Unit,
    onVideoClick: (Int, Long) -> Unit,
    autoPlay: Boolean,
    onMuteUnmuteClick: () -> Unit,
    onArticleClick: ((UiAction) -> Unit)? = null,
    title: String?,
    subtitle: String?,
) {
    // Videos are added before artworks, so a matching entry in article.videos wins over one in
    // article.artWorks.
    val videoArtWorks = mutableListOf<ArtWorkData>()
    videoArtWorks.addAll(article.videos)
    videoArtWorks.addAll(article.artWorks)
    val videoThumbnailsMap = mutableMapOf<ArtWorkData, ArtWorkData?>()

    // Every trailer or gameplay entry maps to the same value: the first element of
    // article.artWorks whatever its group, or null when that list is empty.
    videoArtWorks.filter { e ->
        e.group == ArtWorksGroups.TRAILER.group || e.group == ArtWorksGroups.VIDEO_GAMEPLAY.group
    }.forEach {
        videoThumbnailsMap[it] = article.artWorks.firstOrNull()
    }
    val cardModifier = Modifier
        .size(288.dp, 162.dp)
    // Only the first trailer or gameplay entry in the combined list is shown; later matches are
    // ignored.
    val trailer = videoArtWorks.firstOrNull { e ->
        e.group == ArtWorksGroups.TRAILER.group || e.group == ArtWorksGroups.VIDEO_GAMEPLAY.group
    }
    if (trailer != null) {
        val thumbnail = videoThumbnailsMap[trailer]
        // Without a known thumbnail size, the card size in pixels is requested
        val width = thumbnail?.width ?: dpToPx(288).toInt()
        val height = thumbnail?.height ?: dpToPx(162).toInt()
        // autoPlay is true only for the card whose index equals visibleIndex, so with visibleIndex
        // 2, card 2 gets the player and every other card the thumbnail. The caller's autoPlay is
        // forwarded as isPlaying.
        VideoItem(
            modifier = cardModifier
                .clickable {
                    // currentPosition is read at tap time, not during composition.
                    onVideoClick(
                        index,
                        exoPlayer.currentPosition
                    )
                },
            article = article,
            index = index,
            thumbnailUrl = sizedImageUrl(
                thumbnail?.url,
                width,
                height
            ),
            autoPlay = index == visibleIndex,
            exoPlayer = exoPlayer,
            onPlayPauseClick = onPlayPauseClick,
            isPlaying = autoPlay,
            onMuteUnmuteClick = onMuteUnmuteClick,
            title = title,
            subtitle = subtitle,
            onArticleClick = onArticleClick,
        )
    }
}
