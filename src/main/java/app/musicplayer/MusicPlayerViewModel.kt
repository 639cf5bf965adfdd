/*
 * Connects the player screens to a Media3 MediaController bound to MusicService, moving data in
 * both directions between the controller and a store. Store events flow through ActionHandler and
 * become controller calls. Controller callbacks flow through PlayerListener and become store
 * commands. The init block builds the controller off the main thread, attaches PlayerListener, and
 * only then starts ActionHandler. Several fields are shared mutable state across these paths:
 * controller, resumeOnPlay, seekTarget and the three listener lists. resumeOnPlay decides whether
 * a paused but ready or ended player dispatches Next, and PlaybackFlagCollector sets it whenever
 * the state becomes stopped.
 */
package app.musicplayer

import android.content.ComponentName
import android.content.Context
import android.net.Uri

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken

import app.player.MusicPlayerState
import app.player.MusicPlayerStore
import app.player.PlayerCommand
import app.player.PlayerEvent
import app.player.PlayerState

import app.subscription.BaseViewModel
import app.subscription.originalFlow

import com.evtetra.mca.exoPlayer.MusicService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import evtetra.artifact.rendering.ui.model.fromJson
import evtetra.artifact.rendering.ui.model.toJson

import store.BaseStore
import app.util.buildImageUrl
import app.musicplayer.prepareSong as PrepareSongCoroutine
import app.musicplayer.playSongs as PlaySongsCoroutine

import java.io.File

import kotlin.coroutines.coroutineContext

class MusicPlayerViewModel(context: Context, mainDispatcher: CoroutineDispatcher) : BaseViewModel<MusicPlayerState, PlayerCommand, PlayerEvent>() {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings. This scope is
     * separate from viewModelScope and is cancelled only in onCleared.
     */
    val scope = CoroutineScope(mainDispatcher + SupervisorJob())
    /**
     * The callback lists accept duplicates, and they run in the order they were added.
     */
    private val playListeners = ArrayList<()->Unit>()
    private val pauseListeners = ArrayList<()->Unit>()
    private val stopListeners = ArrayList<()->Unit>()
    /**
     * Null until the asynchronous build in init completes, and null again after onCleared, so
     * every use goes through a safe call.
     */
    var controller: MediaController? = null
    /**
     * The store is handed this view model's own scope rather than viewModelScope.
     */
    private val stateHolder: BaseStore<MusicPlayerState, PlayerCommand, PlayerEvent> =
        MusicPlayerStore(scope)

    // Polls the controller every millisecond and publishes the playback position
    val currentPosition: StateFlow<Long> = flow {
        // Runs until the collecting coroutine is cancelled, which with Eagerly sharing in
        // viewModelScope happens when the view model is cleared.
        while (coroutineContext.isActive) {
            // Reports 0 while no controller exists.
            val position = controller?.currentPosition ?: 0L
            // When the store has no playing track but the controller's current item carries the
            // JSON extra that ActionHandler writes, the store is repopulated from the controller.
            if (state.value.playingTrackJson.isEmpty()) {
                val json = controller?.currentMediaItem?.mediaMetadata?.extras?.getString("articleModelJson")
                if (json != null) {
                    val json = controller?.currentMediaItem?.mediaMetadata?.extras?.getString("articleModelJson")
                    if(json != null) {
                        dispatch(PlayerCommand.SetCurrentTrack(json))
                    }
                    controller?.let { audioPlayer ->
                        dispatch(PlayerCommand.SetTrackDuration(audioPlayer.duration))
                    }
                    // Mirrors PlayerListener: a playing controller dispatches Clear, and a paused
                    // one dispatches Next only while resumeOnPlay is set.
                    val isPlaying = controller?.isPlaying ?: false
                    if (isPlaying) {
                        dispatch(PlayerCommand.Clear)
                    } else {
                        if(resumeOnPlay) {
                            dispatch(PlayerCommand.Next)
                        }
                    }
                }
            }
            // A pending seek target wins over the real position. For example, with seekTarget
            // 30000 and the controller at 12000, 30000 is emitted until a SeekToPosition event
            // clears the target.
            emit(seekTarget ?: position)
            // The delay also suspends, so cancellation is observed between iterations.
            delay(1)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    private var resumeOnPlay = false

    /**
     * Set through seekPosition and reset to null once a SeekToPosition event has been applied.
     */
    private var seekTarget: Long? = null

    init {
        // Watches every state change so resumeOnPlay is re-armed whenever the store reaches the
        // stopped state.
        scope.launch {
            state.collect(PlaybackFlagCollector(this@MusicPlayerViewModel))
        }
        scope.launch {
            // get() blocks on the controller future, so it runs on the IO dispatcher. The result
            // comes back to the main dispatcher before it is stored.
            val myPlayer = withContext(Dispatchers.IO) {
                val sTask = SessionToken(
                    context, ComponentName(
                        context,
                        MusicService::class.java
                    )
                )
                MediaController.Builder(context, sTask).buildAsync().get()
            }
            myPlayer.addListener(PlayerListener())
            controller = myPlayer
            // Event handling starts only after the controller is assigned, so ActionHandler sees a
            // controller except after onCleared. This collect suspends for as long as the scope
            // lives.
            originalFlow.collect(ActionHandler(this@MusicPlayerViewModel))
        }
    }

    /**
     * Turns each store event into controller calls and listener notifications. Events it does not
     * match are ignored.
     */
    class ActionHandler(private val viewModel: MusicPlayerViewModel) : FlowCollector<PlayerEvent> {

        override suspend fun emit(value: PlayerEvent) {
            when (value) {
                is PlayerEvent.Complete -> {

                    // An ended player is rewound to the start, so play() replays the item instead
                    // of staying at the end.
                    if(viewModel.controller?.playbackState == Player.STATE_ENDED) {
                        viewModel.controller?.seekTo(0)
                    }

                    // A windowCount above zero means the controller still holds at least one item.
                    // An empty timeline dispatches Stop instead of playing.
                    if ((viewModel.controller?.currentTimeline?.windowCount ?: 0) > 0) {
                        viewModel.controller?.play()
                        viewModel.playListeners.forEach { listener ->
                            listener()
                        }
                    } else {
                        viewModel.dispatch(PlayerCommand.Stop)
                    }
                }
                is PlayerEvent.Reset -> {
                    // Only pauses the controller, keeping its items, unlike Pause below, which
                    // stops it and clears them.
                    viewModel.controller?.pause()
                    viewModel.pauseListeners.forEach { listener ->
                        listener()
                    }
                }
                is PlayerEvent.Pause -> {
                    // resumeOnPlay is cleared before stopping, so later ready or ended callbacks
                    // do not dispatch Next until something sets it again.
                    viewModel.resumeOnPlay = false
                    viewModel.stopPlayback()
                    viewModel.dispatch(PlayerCommand.Stop)
                }

                is PlayerEvent.SeekToPosition -> {
                    // Clearing seekTarget after the seek lets currentPosition go back to reporting
                    // the controller's real position.
                    viewModel.controller?.seekTo(value.position)
                    viewModel.seekTarget = null
                }
                is PlayerEvent.StartNewTrack -> {
                    // Without a destination, a metadata-only item is loaded. It is marked not
                    // playable, is never prepared and stays paused, so the track's details can
                    // show before the song is prepared.
                    if (value.streamingDestination == null) {
                        val trackModel = value.articleJson.fromJson()
                        viewModel.resumeOnPlay = false
                        viewModel.controller?.let { player ->
                            player.pause()
                            val myItem = MediaItem.Builder().apply {
                                this.setMediaId(trackModel.id ?: "")
                                this.setMediaMetadata(MediaMetadata.Builder().apply {
                                    this.setArtworkUri(
                                        Uri.parse(
                                            trackModel.imageUrl.buildImageUrl(250)
                                        )
                                    )
                                    this.setTitle(trackModel.title)
                                    this.setArtist(trackModel.artistName)
                                    // currentPosition reads this same extras key back to recover
                                    // the track, so the two keys must match.
                                    this.setExtras(bundleOf("articleModelJson" to trackModel.toJson()))
                                    this.setIsPlayable(false)
                                }.build())
                                this.setRequestMetadata(
                                    MediaItem.RequestMetadata.Builder().setMediaUri(Uri.parse("emptyUri")).build()
                                )
                            }.build()
                            // Replaces the whole queue with this one item, starting at index 0 and
                            // position 0.
                            player.setMediaItems(listOf(myItem),0, 0L)
                            player.pause()
                        }
                        viewModel.scope.launch {
                            PrepareSongCoroutine()
                        }
                    } else {
                        // A downloaded track's destination is a local path converted to a file
                        // URI. Otherwise the string is parsed as given, for example a remote URL.
                        val destination = if (value.isDownloaded) {
                            Uri.fromFile(File(value.streamingDestination))
                        } else {
                            Uri.parse(value.streamingDestination)
                        }
                        val trackModel = value.articleJson.fromJson()
                        viewModel.controller?.let { player ->
                            val myItem = MediaItem.Builder().apply {
                                this.setMediaId(trackModel.id ?: "")
                                this.setRequestMetadata(
                                    MediaItem.RequestMetadata.Builder().setMediaUri(destination).build()
                                )
                                this.setMediaMetadata(MediaMetadata.Builder().apply {
                                    this.setArtworkUri(
                                        Uri.parse(
                                            trackModel.imageUrl.buildImageUrl(250)
                                        )
                                    )
                                    this.setTitle(trackModel.title)
                                    this.setArtist(trackModel.artistName)
                                    this.setExtras(bundleOf("articleModelJson" to trackModel.toJson()))
                                    this.setFolderType(MediaMetadata.FOLDER_TYPE_NONE)
                                    this.setIsPlayable(true)
                                }.build())
                            }.build()
                            player.setMediaItems(listOf(myItem),0, 0L)
                            // Set before prepare and play, so a ready but paused callback from
                            // this item dispatches Next.
                            viewModel.resumeOnPlay = true
                            player.prepare()
                            player.play()
                        }
                        viewModel.scope.launch {
                            PlaySongsCoroutine()
                        }
                    }
                }
                // Other events need nothing from the player.
                else -> {}
            }
        }
    }

    override fun onCleared() {
        // Playback is stopped while the scope is still alive, then the controller is released and
        // the scope is cancelled.
        stopPlayback()
        controller?.release()
        controller = null
        scope.cancel()
    }

    /**
     * The base class works through this store, the one created with this view model's scope.
     */
    override val store: BaseStore<MusicPlayerState, PlayerCommand, PlayerEvent> get() {
        return stateHolder
    }

    /** Sends [command] to the player's store, as the player screens name it. */
    fun onCommand(command: PlayerCommand) = dispatch(command)

    /**
     * Same as onCommand, under the name other callers use.
     */
    fun onEvent(command: PlayerCommand) = dispatch(command)

    /** Closes the full player: the same skip its back press sends. */
    fun closeFullPlayer() = dispatch(PlayerCommand.Skip)

    /** The player's state, position, pending seek and events, under the names its callers use. */
    val playerState: StateFlow<MusicPlayerState> get() = state

    val playbackPosition: StateFlow<Long> get() = currentPosition

    /**
     * While a value is set, playbackPosition shows it instead of the controller's position.
     */
    var seekPosition: Long?
        get() = seekTarget
        set(value) {
            seekTarget = value
        }

    /**
     * The effects flow that BaseViewModel provides.
     */
    fun playerEvents(): Flow<PlayerEvent> = effectsFlow

    /**
     * Same as addListener, under another name.
     */
    fun addPlaybackCallback(action: () -> Unit, event: PlaybackEvent) = addListener(action, event)

    /**
     * Each event kind has its own list, and the list's callbacks run when that kind of event
     * happens.
     */
    fun addListener(action: ()->Unit, event: PlaybackEvent) {
        when (event) {
            PlaybackEvent.ON_STOP -> {
                stopListeners.add(action)
            }
            PlaybackEvent.ON_PAUSE -> {
                pauseListeners.add(action)
            }
            PlaybackEvent.ON_PLAY -> {
                playListeners.add(action)
            }
        }
    }

    /**
     * Removal matches by equality, which for lambdas usually means the same instance that was
     * added. Only the first match is removed.
     */
    fun removeListener(action: ()->Unit, event: PlaybackEvent) {
        when (event) {
            PlaybackEvent.ON_STOP -> {
                stopListeners.remove(action)
            }
            PlaybackEvent.ON_PAUSE -> {
                pauseListeners.remove(action)
            }
            PlaybackEvent.ON_PLAY -> {
                playListeners.remove(action)
            }
        }
    }

    /**
     * Tracks are compared as parsed models, not raw strings. With the list [a, b, c], selecting b
     * gives 1; a track not in the list gives -1; a null list gives 0.
     */
    fun selectTrack(track: String) {
        val currentTracks = state.value.currentPlayableList
        val index =
            if (currentTracks != null) {
                currentTracks.map { it.fromJson() }.indexOf(track.fromJson())
            } else 0
        dispatch(PlayerCommand.SetCurrentTrackPosition(index))
    }

    /**
     * Returns null when there is no controller. The stop callbacks run even then.
     */
    fun stopPlayback(): Unit? {
        val stopped = controller?.stop()
        // Emptying the queue after stop leaves no item that could be resumed.
        controller?.setMediaItems(emptyList())
        stopListeners.forEach { listener ->
            listener()
        }
        return stopped
    }

    /**
     * Reports controller changes back to the store and moves on to the next track when one ends.
     */
    inner class PlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Only these three event kinds trigger the updates below. Other callbacks such as
            // position changes are ignored.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_MEDIA_METADATA_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED
                )
            ) {
                // A playing player dispatches Clear. A ready or ended player that is not playing
                // dispatches Next only while resumeOnPlay is set.
                if (player.isPlaying) {
                    dispatch(PlayerCommand.Clear)
                }else if (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED) {
                    if (resumeOnPlay) {
                        dispatch(PlayerCommand.Next)
                    }
                }

                // On end, the next entry of the playable list is started if one exists. Otherwise
                // more tracks are requested when the reported total exceeds what is loaded.
                if (player.playbackState == Player.STATE_ENDED) {
                    val currentTracks = state.value.currentPlayableList
                    if (currentTracks != null && currentTracks.isNotEmpty()) {
                        // The end of a track is detected only when the player's position equals the
                        // stored duration. Zero is excluded because an unknown duration is stored
                        // as 0 and would match a position of 0.
                        if (player.currentPosition == state.value.trackDuration &&
                            player.currentPosition != 0L
                        ) {
                            //Next Track
                            val nextTrackIndex = state.value.trackPosition + 1
                            // An out-of-range index becomes null instead of throwing. With 3
                            // tracks and position 2, index 3 is null and the paging branch runs.
                            val nextTrack: String? = runCatching {
                                currentTracks[nextTrackIndex]
                            }.getOrNull()
                            if (nextTrack != null) {
                                dispatch(
                                    PlayerCommand.SetCurrentTrackPosition(nextTrackIndex)
                                )
                                dispatch(PlayerCommand.PlayNextTrack(nextTrack))
                            }else {
                                // For example, a total of 50 with 20 loaded requests more, while
                                // 20 of 20 does nothing.
                                if(currentTracks.isNotEmpty() && state.value.totalTracksCount?.toInt() ?: 0 > state.value.currentPlayableList?.size ?: 0) {
                                    // The requested page is the loaded count plus one, so 20
                                    // loaded tracks request "21".
                                    val nextPage =
                                        ((state.value.currentPlayableList?.size
                                            ?: 0) + 1)
                                    val currentTrack =
                                        state.value.playingTrackJson.fromJson()
                                    val collectionId =
                                        currentTrack.collectionInfo?.articleId
                                    // A track without collection info gives no id to page through,
                                    // so nothing is fetched.
                                    if (collectionId != null)
                                        dispatch(
                                            PlayerCommand.FetchMoreArticles(
                                                collectionId,
                                                nextPage.toString()
                                            )
                                        )
                                }

                            }
                        }
                    }
                }
                // The duration is refreshed on every matching event, and C.TIME_UNSET is stored as
                // 0.
                val trackDuration = player.duration
                if (trackDuration == C.TIME_UNSET) {
                    dispatch(PlayerCommand.SetTrackDuration(0L))
                } else {
                    dispatch(PlayerCommand.SetTrackDuration(trackDuration))
                }
            }
        }
    }

    /**
     * Only ever sets resumeOnPlay to true. Clearing it is left to ActionHandler.
     */
    class PlaybackFlagCollector(private val viewModel: MusicPlayerViewModel) : FlowCollector<MusicPlayerState> {

        override suspend fun emit(value: MusicPlayerState) {
            if (value.currentState is PlayerState.StoppedState) {
                viewModel.resumeOnPlay = true
            }
        }
    }
}
