/*
 * Builds the full-screen player around a MusicPlayerViewModel, collecting its player state and
 * playback position as Compose state. A set of saveable states holds the shown title, subtitle,
 * ids, video mode, duration and progress. Four LaunchedEffect blocks, keyed on the track, its
 * duration, the playback status and the position, relaunch when their key changes and are handed
 * the states to fill. Everything, with actions built around the optional onEvent callback, is then
 * passed positionally to FullPlayerScreen.
 */
package app.musicplayer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation2.BottomSheetState
import app.pages.LocalUiStateSource
import app.player.MusicPlayerState
import app.ui.theme.appColors
import messages.PendingMessage
import kotlinx.coroutines.Dispatchers
import androidx.compose.material.ModalBottomSheetState
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.musicplayer.FullPlayerDismissAction as BackPressAction
import app.musicplayer.FullPlayerScreen as FullPlayerContent

/**
 * When onEvent is null, NavigateToArticleAction, NavigateToArtistAction and PlayerEventAction send
 * no messages; modalBottomSheetState only decides whether back presses are intercepted.
 */
@Composable
fun FullPlayer(
    onEvent: ((PendingMessage) -> Unit)? = null,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState
) {

    val context = LocalContext.current

    // These use plain remember, so unlike the rememberSaveable states below they reset to false
    // and 0f when the activity is recreated.
    val isLoadingState = remember { mutableStateOf(false) }

    val progressValue = remember { mutableStateOf(0f) }

    // viewModel() returns the instance already stored for the current owner; the factory is used
    // only when none exists yet.
    val viewModel: MusicPlayerViewModel = viewModel(
        factory = MusicPlayerViewModelFactory(context, Dispatchers.Main)
    )

    // MusicPlayerState() is shown until the flow first emits; collectAsState() without an initial
    // value takes the StateFlow's current value.
    val playerState = viewModel.playerState.collectAsState(MusicPlayerState())
    val playbackPosition = viewModel.playbackPosition.collectAsState()
    // rememberSaveable calls each init object only when nothing was saved, so restored values win
    // over the starting ones after recreation.
    val durationState = rememberSaveable(init = ZeroLongState)

    val uiStateSource = LocalUiStateSource.current

    val screenWidth = LocalConfiguration.current.screenWidthDp

    val artistIdState = rememberSaveable(init = ArtistIdState)
    val articleIdState = rememberSaveable(init = ArticleIdState)
    val isVideoMode = rememberSaveable(init = VideoModeState)
    val trackTitleState = rememberSaveable(init = TrackTitleState)
    val valueState = rememberSaveable(init = NullValueState)
    val trackSubtitleState = rememberSaveable(init = TrackSubtitleState)
    val trackState = rememberSaveable(init = NullTrackState)
    val textState = rememberSaveable(init = EmptyStringState)
    val playerInfoState = rememberSaveable(init = NullPlayerInfoState)
    // The start progress comes from playerState as it is when first created, not from later player
    // updates.
    val progressState = rememberSaveable(init = PlaybackInfoStateFactory(playerState))

    val sliderColors = remember { mutableStateOf<ImageBitmap?>(null) }

    val currentArticle = remember { mutableStateOf<ArticleModel?>(null) }

    // Keyed on onEvent and the isVideoMode state object, not its value; the action reads the
    // states when invoked, so a mode switch needs no rebuild.
    val onPlayerEvent = remember(onEvent, isVideoMode) {
        PlayerEventAction(isVideoMode, currentArticle, onEvent)
    }
    // Built anew on every recomposition; both read their id states only when invoked.
    val navigateToArticle = NavigateToArticleAction(artistIdState, onEvent, viewModel)
    val navigateToArtist = NavigateToArtistAction(articleIdState, onEvent, viewModel, artistIdState)

    // LaunchedEffect relaunches only when its key changes, so the running TrackChangedEffect keeps
    // the screenWidth captured when the track last changed.
    LaunchedEffect(
        playerState.value.track,
        TrackChangedEffect(
            playerState,
            currentArticle,
            trackTitleState,
            playerInfoState,
            valueState,
            trackSubtitleState,
            articleIdState,
            screenWidth,
            textState,
            artistIdState,
            uiStateSource,
            isVideoMode
        )
    )
    LaunchedEffect(playerState.value.trackDuration, DurationChangedEffect(durationState, playerState))
    LaunchedEffect(playerState.value.status, PlaybackStatusEffect(trackState, playerState))
    // Keyed on the position value, so this block is cancelled and restarted on every position
    // emission.
    LaunchedEffect(
        playbackPosition.value,
        PlaybackPositionEffect(playbackPosition, playerState, progressState)
    )

    // Back is intercepted only while modalBottomSheetState.isVisible returns true.
    BackHandler(
        enabled = modalBottomSheetState.isVisible,
        onBack = BackPressAction(onEvent, viewModel)
    )

    val colors = SliderDefaults.colors(
        thumbColor = appColors().accent,
        activeTrackColor = appColors().accent,
        inactiveTrackColor = appColors().inactiveAccent
    )

    Box(
        modifier = Modifier.background(appColors().playerBackground).fillMaxSize()
    ) {
        Surface {
            // Arguments are positional and several share the type MutableState<String?>, so
            // reordering them would still compile but wire the wrong state.
            FullPlayerContent(
                screenWidth,
                viewModel,
                sliderColors,
                colors,
                textState,
                context,
                onEvent,
                onPlayerEvent,
                playerInfoState,
                currentArticle,
                isVideoMode,
                trackTitleState,
                navigateToArticle,
                trackSubtitleState,
                navigateToArtist,
                valueState,
                isLoadingState,
                progressValue,
                progressState,
                durationState,
                playbackPosition,
                trackState,
                playerState
            )
        }
    }
}

/**
 * Each helper returns the state's current value; a read during composition subscribes the caller
 * to later changes.
 */
fun unwrapBoolean(mutableState: MutableState<Boolean>): Boolean = mutableState.value
fun unwrapString(mutableState: MutableState<String?>): String? = mutableState.value
fun unwrapTitle(mutableState: MutableState<String?>): String? = mutableState.value
fun unwrapSubtitle(mutableState: MutableState<String?>): String? = mutableState.value
fun unwrapInteger(mutableState: MutableState<Int?>): Int? = mutableState.value
fun unwrapArtistId(mutableState: MutableState<String?>): String? = mutableState.value
fun unwrapArticleId(mutableState: MutableState<String?>): String? = mutableState.value
fun unwrapFloat(mutableState: MutableState<Float>): Float = mutableState.value
fun unwrapPainter(mutableState: MutableState<ImageBitmap?>): ImageBitmap? = mutableState.value
fun unwrapPlaybackState(state: State<MusicPlayerState>): MusicPlayerState = state.value
