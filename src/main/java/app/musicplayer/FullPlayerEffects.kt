/*
 * Turns each full-player sync step into a suspend CoroutineScope lambda that a LaunchedEffect can
 * take as its block. Calling one of these functions only captures its arguments. The sync step
 * runs when the block is launched, and stops when that coroutine is cancelled. The caller's State
 * and MutableState objects are passed on as they are, so the sync step works on the same state
 * objects the full player holds.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.MusicPlayerState
import app.ui.state.UiStateSource
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.CoroutineScope

/*
 * The full player's effects as the blocks its LaunchedEffects run: each calls the sync step of the
 * same name with the full player's states.
 */

internal fun TrackChangedEffect(
    playbackState: State<MusicPlayerState>,
    articleState: MutableState<ArticleModel?>,
    articleTitleState: MutableState<String?>,
    collectionTitleState: MutableState<String?>,
    collectionImageState: MutableState<String?>,
    collectionIdState: MutableState<String?>,
    collectionTypeState: MutableState<String?>,
    descriptionImageWidth: Int,
    descriptionImageState: MutableState<String?>,
    artistJsonState: MutableState<String?>,
    musicRepository: UiStateSource?,
    loadingState: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    fullPlayerArticleSync(
        playbackState, articleState, articleTitleState, collectionTitleState, collectionImageState,
        collectionIdState, collectionTypeState, descriptionImageWidth, descriptionImageState,
        artistJsonState, musicRepository, loadingState
    )
}

/**
 * The parameters come in the opposite order to the sync step's call (duration first here, playback
 * state first there). Their types differ, so swapping them fails to compile rather than passing
 * wrong values.
 */
internal fun DurationChangedEffect(
    trackDuration: MutableState<Long>,
    playbackState: State<MusicPlayerState>
): suspend CoroutineScope.() -> Unit = { fullPlayerPositionSync(playbackState, trackDuration) }

internal fun PlaybackStatusEffect(
    playIcon: MutableState<Int?>,
    playbackState: State<MusicPlayerState>
): suspend CoroutineScope.() -> Unit = { fullPlayerPlayIcon(playbackState, playIcon) }

/**
 * Here trackPosition and playbackState are read-only States, so currentProgress is the only state
 * this block hands over for writing.
 */
internal fun PlaybackPositionEffect(
    trackPosition: State<Long>,
    playbackState: State<MusicPlayerState>,
    currentProgress: MutableState<Float>
): suspend CoroutineScope.() -> Unit = { fullPlayerProgressSync(trackPosition, playbackState, currentProgress) }

/** The player's track and status under the names the full player keys its effects on. */
internal val MusicPlayerState.track: String get() = playingTrackJson

/**
 * The type is not declared, so it is inferred from currentState's type, and any effect keyed on
 * status follows that type.
 */
internal val MusicPlayerState.status get() = currentState
