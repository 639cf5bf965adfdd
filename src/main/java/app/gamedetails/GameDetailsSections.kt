package app.gamedetails

import android.view.View
import android.widget.ImageButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.articlecard.RatingRow
import app.articledetails.ArticleDetailsState
import app.articledetails.articleOf
import app.articledetails.isVideo
import app.dataprotection.VideoPlayerPanel
import app.expandable.text.ExpandableText
import app.format.formatAgeRating
import app.format.formatSize
import app.pages.PageStructures.buildStructureMap
import app.pages.UiDefaults
import app.ui.components.RemoteImage
import app.ui.structure.MediaCategory
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.Article
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.Gson
import messages.PendingMessage
import ro.orange.games.R
import structure.Structure
import java.util.Locale

/**
 * A picture of the game loaded from [link], with small rounded corners.
 */
@Composable
fun articleImage(
    link: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    RemoteImage(
        modifier = modifier,
        url = link,
        rounded = true,
        placeholder = painterResource(R.drawable.ic_games_placeholder),
        contentScale = contentScale,
    )
}

/** [articleImage] of [imageUrl] across the width, whole (the full-screen pager's page). */
@Composable
fun articleImage(imageUrl: String) {
    articleImage(link = imageUrl, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
}

/**
 * One video of the carousel. While [isVisible] the [player] plays in it, with its play/pause
 * control handing over to [onToggleMute] and, while the controls show, a sound button
 * ([onPlayClick]; the icon follows [isMuted]) and a full-screen button ([onMaximizeClick]).
 * Otherwise the [thumbnail] shows under a play icon.
 */
@Composable
fun videoPlayerSection(
    modifier: Modifier,
    thumbnail: String?,
    isVisible: Boolean,
    player: ExoPlayer?,
    isMuted: Boolean,
    onPlayClick: () -> Unit,
    onMaximizeClick: () -> Unit,
    onToggleMute: () -> Unit,
) {
    val controlsHidden = remember { mutableStateOf(true) }
    LaunchedEffect(player, isMuted) {
        player?.volume = if (isMuted) 0f else 1f
    }
    Box(modifier = modifier.clip(RoundedCornerShape(7.dp))) {
        if (isVisible && player != null) {
            val progressListener = remember { arrayOfNulls<Player.Listener>(1) }
            DisposableEffect(player) {
                onDispose { progressListener[0]?.let { player.removeListener(it) } }
            }
            AndroidView(
                factory = { context ->
                    StyledPlayerView(context).apply {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
                        setControllerVisibilityListener(ControllerVisibilityListener(controlsHidden))
                        findViewById<ImageButton>(R.id.exo_play_pause)?.setOnClickListener { onToggleMute() }
                        findViewById<View>(R.id.exo_next)?.visibility = View.GONE
                        findViewById<View>(R.id.exo_prev)?.visibility = View.GONE
                    }
                },
                update = { view ->
                    if (view.player !== player) {
                        progressListener[0]?.let { view.player?.removeListener(it) }
                        view.player = player
                        progressListener[0] = ProgressBarVisibilityListener(view).also { player.addListener(it) }
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            AnimatedVisibility(
                visible = !controlsHidden.value,
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    IconButton(onClick = onPlayClick, modifier = Modifier.size(32.dp)) {
                        Icon(
                            painter = painterResource(if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_up),
                            contentDescription = "Mute/Unmute button",
                            tint = UiDefaults.colorPaletteProvider.current.textPrimary,
                        )
                    }
                    IconButton(onClick = onMaximizeClick, modifier = Modifier.size(32.dp)) {
                        Icon(
                            imageVector = Icons.Filled.Fullscreen,
                            contentDescription = "Full screen button",
                            tint = UiDefaults.colorPaletteProvider.current.textPrimary,
                        )
                    }
                }
            }
        } else {
            if (thumbnail != null) {
                RemoteImage(modifier = Modifier.fillMaxSize(), url = thumbnail)
            }
            Image(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(32.dp),
            )
        }
    }
}

/**
 * The game's videos and pictures in a row. One player serves the videos: it plays the artwork at
 * articleDetails.currentlyPlayingIndex while [isPlaying] and the screen is resumed, and resumes it
 * at its saved position. Tapping a video starts it ([onSeek] with its index) or, when it is the one
 * playing, stops it ([closeVideo]); a video that ends stops too. The position reached is reported
 * through [onProgressChanged] before each change, and [onVisibilityChanged] tells whether the
 * player controls are wanted (only while the screen shows). A picture, or a video's full-screen
 * button, opens the full-screen view through [onMuteStateChanged], which toggles it.
 */
@Composable
fun artworksCarousel(
    articleDetails: ArticleDetailsState,
    isPlaying: Boolean,
    onProgressChanged: (Long) -> Unit,
    onVisibilityChanged: (Boolean) -> Unit,
    onSeek: (Int) -> Unit,
    closeVideo: () -> Unit,
    onMuteStateChanged: () -> Unit,
) {
    val artworks = articleDetails.artworks
    if (artworks.isEmpty()) return
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val player = remember(context) { ExoPlayer.Builder(context).build() }
    val screenVisible = remember { mutableStateOf(true) }
    val playingState = remember { mutableStateOf(true) }
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    val muted = remember { mutableStateOf(articleDetails.muted) }
    // The artwork opened full screen, and whether it is a picture (true) or a video
    val positionState = remember { mutableStateOf<ArtWorkData?>(artworks.first()) }
    val selectedState = remember { mutableStateOf(true) }

    DisposableEffect(lifecycleOwner, player) {
        val observer = ScreenVisibilityObserver(screenVisible)
        lifecycleOwner.lifecycle.addObserver(observer)
        val listener = PlaybackStateListener(closeVideo, selectedIndex)
        player.addListener(listener)
        PlayerDisposableEffect(lifecycleOwner, observer, player, listener)
    }
    LaunchedEffect(screenVisible.value) {
        onVisibilityChanged(screenVisible.value)
    }
    LaunchedEffect(articleDetails.currentlyPlayingIndex) {
        articleDetails.currentlyPlayingIndex?.let { index ->
            artworks.getOrNull(index)?.url?.let { url ->
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
            }
        }
    }
    LaunchedEffect(articleDetails.currentlyPlayingIndex, screenVisible.value, isPlaying) {
        ArtworksCarouselEffect(
            visible = isPlaying && articleDetails.currentlyPlayingIndex != null,
            state = articleDetails,
            player = player,
            screenVisible = screenVisible,
            playingState = playingState,
            artworks = artworks,
            selectedIndex = selectedIndex,
            onProgress = { _, position -> onProgressChanged(position) },
        )()
    }

    val items = remember(artworks) { artworks.toMutableList() }
    val content = ArtWorkListContent(
        items = items,
        gameDetails = articleDetails.copy(muted = muted.value),
        modifier = Modifier.size(288.dp, 162.dp),
        player = player,
        onPlayClick = { muted.value = !muted.value },
        onSeek = { index, position ->
            onProgressChanged(position)
            if (articleDetails.currentlyPlayingIndex == index) closeVideo() else onSeek(index)
        },
        positionState = positionState,
        onClick = onMuteStateChanged,
        selectedState = selectedState,
    )
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(items.size) { index ->
            with(content) { invoke(index) }
        }
    }

    if (articleDetails.isFullScreen) {
        val opened = positionState.value ?: artworks.first()
        val index = artworks.indexOf(opened).coerceAtLeast(0)
        val pictures = artworks.filterNot { it.isVideo() }
        VideoPlayerPanel.PlayerSection(
            videoList = if (selectedState.value) pictures else artworks,
            articleDetails = articleDetails,
            index = if (selectedState.value) pictures.indexOf(opened).coerceAtLeast(0) else index,
            windowIndex = index,
            isFullScreen = selectedState.value,
            onPositionChanged = { i, position ->
                onProgressChanged(position)
                if (articleDetails.currentlyPlayingIndex == i) closeVideo() else onSeek(i)
            },
            onClick = { muted.value = !muted.value },
            onFullscreenClick = onMuteStateChanged,
            player = player,
        )
    }
}

/** A section title in the screen's heading style. */
@Composable
private fun sectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp),
        style = UiDefaults.freshStateProvider.current.h2.copy(color = UiDefaults.colorPaletteProvider.current.textPrimary),
    )
}

/**
 * The game's description, cut to four lines with a read more / read less toggle (ExpandableText).
 */
@Composable
fun gameDescription(articleModel: Article) {
    val description = articleModel.description ?: return
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        ExpandableText(description)
    }
}

/**
 * The average rating and five stars for the user's own score. The stars take a tap only when the
 * user is signed in; a tap gives [onRatingChange] the star's score, 1 to 5.
 */
@Composable
fun ratingSection(
    gameDetails: ArticleDetailsState,
    onRatingChange: (Int) -> Unit,
) {
    val userRating = gameDetails.articleDetails.userRating
    Column(modifier = Modifier.fillMaxWidth()) {
        sectionTitle(stringResource(R.string.rateThisGame))
        userRating?.ratingAverage?.let { average ->
            RatingRow(
                modifier = Modifier.padding(start = 2.dp),
                rating = String.format(Locale.US, "%.1f (%d)", average, userRating.ratingCount ?: 0),
            )
        }
        val stars = remember { (1..5).toMutableList() }
        val content = RatingStarsContent(stars, gameDetails.isAuthenticated, userRating?.givenScore, onRatingChange)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(stars.size) { index ->
                with(content) { invoke(index) }
            }
        }
    }
}

/** One row of the about section: the label of string resource [labelId], then the value. */
@Composable
private fun aboutRow(labelId: Int, value: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResourceTextComposable(labelId)()
        value()
    }
}

/**
 * The game's facts: developer (a link to the developer's games, sent through onGameRatingClick),
 * genres, rating, size and age rating. Facts the article lacks are left out.
 */
@Composable
fun aboutSection(
    gameDetails: ArticleDetailsState,
    onGameRatingClick: (PendingMessage) -> Unit,
) {
    val article = gameDetails.articleDetails
    val colors = UiDefaults.colorPaletteProvider.current
    Column(modifier = Modifier.fillMaxWidth()) {
        sectionTitle(stringResource(R.string.gameDetailsTitle))
        article.developerName?.let { developer ->
            aboutRow(R.string.developer) {
                val (gson, map) = buildStructureMap(developer, developer, MediaCategory.PUBLISHER)
                @Suppress("UNCHECKED_CAST")
                ArticleListComposable(developer, onGameRatingClick, gameDetails, gson, map as Map<String, Any>)()
            }
        }
        val genres = article.genres.mapNotNull { it.localizedName ?: it.name }
        if (genres.isNotEmpty()) {
            aboutRow(R.string.genre) { ListTextComposable(genres.joinToString(","))() }
        }
        article.userRating?.ratingAverage?.let { average ->
            aboutRow(R.string.rating) { SizedTextComposable(average)() }
        }
        article.contentItemInfo.binarySize?.let { bytes ->
            aboutRow(R.string.size) {
                Text(text = formatSize(bytes.toLong()), fontSize = 14.sp, color = colors.textPrimary)
            }
        }
        article.contentRating?.let { age ->
            aboutRow(R.string.age) {
                Box(
                    modifier = Modifier
                        .background(colors.accent, RoundedCornerShape(2.dp))
                        .padding(horizontal = 4.dp),
                ) {
                    Text(text = formatAgeRating(age), fontSize = 12.sp, color = colors.textPrimary)
                }
            }
        }
    }
}

/** The articles a section structure lists under "articles" (as the server sends them). */
private fun Structure.sectionArticles(): List<Article> =
    (data["articles"] as? List<*>).orEmpty().mapNotNull { entry -> entry?.let { articleOf(it) } }

/**
 * The "more from" rows: every section of the details structure that lists articles, under its
 * title, as game cards. A card's actions go to onGameRatingClick.
 */
@Composable
fun moreFromSections(
    gameDetails: ArticleDetailsState,
    onGameRatingClick: (PendingMessage) -> Unit,
) {
    gameDetails.substructures.forEach { section ->
        val articles = remember(section) { section.sectionArticles() }
        if (articles.isEmpty()) return@forEach
        Column(modifier = Modifier.fillMaxWidth()) {
            (section.data["title"] as? String)?.let { sectionTitle(it) }
            val card = ArticleListItemComposable(articles, gameDetails, onGameRatingClick)
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(articles.size) { index -> card(null, index) }
            }
        }
    }
}
