/*
 * Shows a row of video trailers built from a layout structure and plays them through one shared
 * ExoPlayer. The structure's "entries" array is decoded into articles, and only those with
 * trailers are kept. Selection, mute and play flags live in Compose state, and effects keyed on
 * them load the selected stream, set the volume, and play or pause. A map keyed by trailer index
 * stores each trailer's mute flag and progress, so returning to a trailer resumes it. A lifecycle
 * observer, a player listener and a view-model playback callback link the player to screen
 * visibility and to other playback, and all of them are handed to one disposable.
 */
package app.games.ui

import app.gamedetails.ScreenVisibilityObserver as PlayerLifecycleObserver
import structures.resolveClickAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import androidx.lifecycle.viewmodel.compose.viewModel
import app.content.mapper.ArticleMapper
import app.content.mapper.ContentTypeMapper
import app.player.PlayerCommand
import app.subscription.PageUtils
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import ui.render.StructureRenderer
import androidx.activity.a0_2
import app.ui.composables.TabButton
import json.layout.toModifier as applyStructureModifier
import messages.PendingMessage
import ui.render.ThrottledAction
import app.games.ui.ViewAllLabelHolder
import app.remote.models.ArticleDto
import app.musicplayer.MusicPlayerViewModel
import app.musicplayer.MusicPlayerViewModelFactory
import app.musicplayer.PlaybackEvent
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * These accessors only read `state.value`; a read during composition still subscribes the caller,
 * so a later change to the state causes recomposition.
 */
fun isMuted(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun getIntValue(state: MutableState<Int>): Int {
    return state.value
}

fun isPlaying(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun getTrailerMap(state: MutableState<Map<Int, VideoTrailerState>>): Map<Int, VideoTrailerState> {
    return state.value
}

@Composable
fun VideoTrailers(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    uiContext: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
) {
    val context = LocalContext.current
    val viewModel = viewModel<MusicPlayerViewModel>(
        factory = MusicPlayerViewModelFactory(
            context,
            Dispatchers.Main,
        ),
    )
    // `remember` without `rememberSaveable` means stored progress is lost on configuration change,
    // while `selectedIndex` survives it.
    val trailerMap = remember {
        mutableStateOf<Map<Int, VideoTrailerState>>(LinkedHashMap())
    }
    // The player is keyed on the context, so a new context builds a new player, and the
    // `DisposableEffect` keyed on the player registers its listeners again.
    val player = remember(context) {
        ExoPlayer.Builder(context).build()
    }
    val provider = UiDefaults.voidProvider.current as String?
    val muted = remember { mutableStateOf(true) }
    // When `autoPlay` is true the first trailer starts selected (index 0); otherwise the index is
    // -1 and nothing loads until the user taps a trailer.
    val autoPlay = isNetworkAllowed(context, provider)
    // -1 means that no trailer is selected
    val selectedIndex = rememberSaveable {
        mutableStateOf(if (autoPlay) 0 else -1)
    }
    val playing = remember { mutableStateOf(true) }
    val selectionState = remember { mutableStateOf(false) }
    // Stores the mute state of the current trailer and stops it when other playback starts
    val onPlayListener: () -> Unit = remember(trailerMap, selectedIndex) {
        {
            if (isPlaying(playing)) {
                putTrailerState(trailerMap.value, getIntValue(selectedIndex), VideoTrailerState(isMuted(muted), 0L))
                playing.value = false
            }
        }
    }

    // The key `true` registers the callback only once while this composable stays in the
    // composition.
    LaunchedEffect(true) {
        viewModel.addPlaybackCallback(onPlayListener, PlaybackEvent.ON_PLAY)
    }

    val title = structure.data.get("title")?.asString
    // A missing provider or a missing "title" key gives the text "null", because `toString()` on a
    // null value returns "null".
    val str2 = (UiDefaults.emptySetProvider.current as Map<*, *>?)?.get("title").toString()
    val listState = rememberLazyListState()

    val articles = structure.data.get("entries")?.asJsonArray?.let { jsonArray ->
        val jsonObjects = ArrayList<JsonObject>()
        for (element in jsonArray) {
            element.asJsonObject?.let { jsonObject ->
                jsonObjects.add(jsonObject)
            }
        }
        jsonObjects
    } ?: emptyList()

    // Each entry is turned back into a string and decoded with `ignoreUnknownKeys`, so extra
    // server fields don't stop decoding.
    val mappedArticles = articles.map { articleJson ->
        val articleDto = Json { ignoreUnknownKeys = true }.decodeFromString<ArticleDto>(
            articleJson.toString(),
        )
        ArticleMapper(a0_2, ContentTypeMapper()).toDomain(articleDto)
    }

    // Every index used below refers to this filtered list. For example, index 2 means the third
    // article that has a trailer, not the third entry.
    val filteredArticles = mappedArticles.filter { item ->
        !item.trailers.isNullOrEmpty()
    }
    // A missing analytics object gives null, a failure while reading it an empty category
    val pageCategory = runCatching {
        UiStructureProperties.getAnalytics(structure)?.get("pageCategory")?.asString
    }.getOrDefault("")
    // With no trailer articles nothing is drawn, and none of the effects below start.
    if (filteredArticles.isEmpty()) {
        return
    }

    // The effect restarts on each change of selection, which cancels a run still in progress. It
    // loads the first trailer of the selected article and starts it from the stored progress; for
    // example, a stored 12000 ms resumes at 12 s. The trailer is unmuted only if its stored state
    // exists and says unmuted, so a trailer never seen before starts muted.
    LaunchedEffect(getIntValue(selectedIndex)) {
        val index = getIntValue(selectedIndex)
        if (index > -1 && ((filteredArticles.getOrNull(index)?.trailers?.firstOrNull())?.url != null)) {
            val trailerUrl = filteredArticles.getOrNull(index)?.trailers?.get(0)
            val trailerLink = trailerUrl?.url
            if (trailerLink != null) {
                val uri = PageUtils.toStreamUrl(trailerLink)
                val mediaItem = MediaItem.fromUri(uri)
                val state = getTrailerMap(trailerMap)[getIntValue(selectedIndex)]
                player.setMediaItem(mediaItem, state?.progressMillis ?: 0L)
                player.prepare()
                // `animateScrollToItem` suspends until scrolling ends, so playback starts after
                // the row settles. If a newer selection cancels this run, `play()` is never
                // reached.
                listState.animateScrollToItem(index, 0)
                val trailerState = getTrailerMap(trailerMap)[getIntValue(selectedIndex)]
                muted.value = if (trailerState != null && !trailerState.isMuted) false else true
                player.play()
            }
        }
    }

    LaunchedEffect(isMuted(muted)) {
        player.volume = if (isMuted(muted)) 0.0f else 1.0f
    }

    // The effect runs on first composition and on every flip of `playing`. Before playing,
    // `PlayerCommand.Next` is sent to the view model, and the change is reported off the main
    // thread.
    LaunchedEffect(isPlaying(playing)) {
        if (isPlaying(playing)) {
            viewModel.dispatch(PlayerCommand.Next)
            player.play()
        } else {
            player.pause()
        }
        launch(Dispatchers.IO) {
            // In both branches the tracked name is the structure title when present, and otherwise
            // `str2`.
            if (title == null) {
                PageUtils.trackPlayback(player, title ?: str2, "$str2 Page", isPlaying(playing))
            } else {
                PageUtils.trackPlayback(player, title, "$str2 Page", isPlaying(playing))
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The object returned is what Compose disposes when the player changes or the composable
    // leaves, and it receives the view model, the callback, the owner, the observer, the player
    // and the listener registered here.
    DisposableEffect(player) {
        val observer = PlayerLifecycleObserver(playing)
        val listener = PlayerEventListener(trailerMap, selectedIndex, muted)
        lifecycleOwner.lifecycle.addObserver(observer)
        player.addListener(listener)
        PlayerLifecycleDisposable(viewModel, onPlayListener, lifecycleOwner, observer, player, listener)
    }

    val mergedModifier = modifier.applyStructureModifier(UiStructureProperties.getModifier(structure))
    Column(modifier = mergedModifier) {
        Row(
            modifier = modifier.fillMaxWidth().padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val safeTitle = title
            if (safeTitle != null) {
                Text(
                    text = safeTitle,
                    maxLines = 1,
                    style = UiDefaults.typographyProvider.current.h1.copy(
                        color = UiDefaults.colorPaletteProvider.current.White,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                    ),
                )
            }
            // The header button appears only when the structure resolves a click action, and
            // `ThrottledAction` wraps the tap before the pending message is forwarded.
            val clickAction = structure.resolveClickAction()
            if (clickAction != null) {
                TabButton(
                    color = UiDefaults.colorPaletteProvider.current.primary,
                    onClick = ThrottledAction {
                        onClick?.invoke(clickAction)
                    },
                    content = {
                        ViewAllLabelHolder.viewAllLabel()
                    },
                )
            }
        }
        val currentSelectedIndex = getIntValue(selectedIndex)
        val currentMuted = isMuted(muted)
        // A null analytics category falls back to "<str2> Page".
        val pageName = pageCategory ?: "$str2 Page"
        val pageTitle = UiStructureProperties.getTitle(structure)
        TrailerArticlesRow(
            listState = listState,
            trailerArticles = filteredArticles,
            onArticleClick = onClick,
            exoPlayer = player,
            exoPlayerIndex = currentSelectedIndex,
            autoPlay = currentMuted,
            onPlayPauseClick = { seekedIndex, progress ->
                if (isPlaying(playing)) {
                    putTrailerState(trailerMap.value, seekedIndex, VideoTrailerState(isMuted(muted), progress))
                } else {
                    val stateAtIndex = getTrailerMap(trailerMap)[seekedIndex]
                    player.seekTo(stateAtIndex?.progressMillis ?: 0L)
                }
                playing.value = !isPlaying(playing)
            },
            onVideoClick = { newIndex, progress ->
                val currentSelected = getIntValue(selectedIndex)
                putTrailerState(trailerMap.value, currentSelected, VideoTrailerState(isMuted(muted), progress))
                selectedIndex.value = newIndex
                playing.value = true
            },
            onMuteUnmuteClick = {
                muted.value = !isMuted(muted)
            },
            title = pageName,
            subtitle = pageTitle,
        )
    }
}
