/*
 * Turns PlayerCommand intents into new MusicPlayerState snapshots and PlayerEvent effects for the
 * playback layer. Each branch of reduce publishes an effect, replaces the state, or does both.
 * Most state changes copy the incoming state, so unrelated fields survive. Stop and Release
 * instead rebuild from defaults, which drops track and playlist data. FetchMoreArticles is the
 * only branch that starts asynchronous work: it loads articles on the IO dispatcher and forwards
 * each loaded item as an effect.
 */
package app.player

import store.StatePublisher
import store.EffectPublisher
import normero.runWithDispatcher
import app.content.FetchArticlesData
import app.di.ServiceLocator
import com.evtetra.business.content.models.CollectionArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import store.BaseStore

/**
 * Starts from a default MusicPlayerState, so currentState is IdleState until a command changes it.
 */
class MusicPlayerStore(
    subscriptionScope: CoroutineScope,
) : BaseStore<MusicPlayerState, PlayerCommand, PlayerEvent>(
        scope = subscriptionScope,
        initialState = MusicPlayerState(),
    ) {
    /**
     * Receives the current state with each command and reports results only through statePublisher
     * and effectPublisher; it returns nothing itself.
     */
    override suspend fun reduce(
        state: MusicPlayerState,
        intent: PlayerCommand,
        statePublisher: StatePublisher<MusicPlayerState>,
        effectPublisher: EffectPublisher<PlayerEvent>
    ) {
        when (intent) {
            is PlayerCommand.Stop -> {
                effectPublisher(PlayerEvent.Resume)
                // A new default instance clears the track JSON, position, playlist and count, and
                // sets IdleState with zero durations.
                statePublisher.updateState(MusicPlayerState())
            }
            is PlayerCommand.Release -> {
                effectPublisher(PlayerEvent.Pause)
                // Built from defaults rather than from state, so every field except currentState
                // is reset.
                statePublisher.updateState(MusicPlayerState(currentState = PlayerState.PlayingState))
            }
            is PlayerCommand.PrepareTrack -> {
                val articleJson = intent.articleJson
                // The effect is published before the state update, and isDownloaded is fixed to
                // false here, unlike StartTrack, which passes it through.
                effectPublisher(
                    PlayerEvent.StartNewTrack(
                        articleJson = articleJson,
                        isDownloaded = false,
                    )
                )
                // resetPlaylist replaces the whole playlist context, including totalTracksCount,
                // even when the new list or count is null.
                if (intent.resetPlaylist) {
                    statePublisher.updateState(
                        state.copy(
                            currentState = PlayerState.LoadingState,
                            playingTrackJson = articleJson,
                            trackPosition = intent.trackPosition,
                            currentPlayableList = intent.currentPlayableList,
                            totalTracksCount = intent.totalTracksCount,
                        )
                    )
                } else if (intent.currentPlayableList.isNullOrEmpty()) {
                    // With no usable list and no reset, only the track changes, so the existing
                    // playlist and trackPosition are kept.
                    statePublisher.updateState(
                        state.copy(
                            currentState = PlayerState.LoadingState,
                            playingTrackJson = articleJson,
                        )
                    )
                } else {
                    // A non-empty list without reset updates list and position but keeps the old
                    // totalTracksCount; for example, a stored count of 10 stays 10 when a two-item
                    // list arrives.
                    statePublisher.updateState(
                        state.copy(
                            currentState = PlayerState.LoadingState,
                            playingTrackJson = articleJson,
                            trackPosition = intent.trackPosition,
                            currentPlayableList = intent.currentPlayableList,
                        )
                    )
                }
            }
            is PlayerCommand.Clear -> {
                // State moves to StoppedState first, then Complete is published; all other fields
                // are left unchanged.
                statePublisher.updateState(
                    state.copy(
                        currentState = PlayerState.StoppedState
                    )
                )
                effectPublisher(PlayerEvent.Complete)
            }
            is PlayerCommand.PlayNextTrack -> {
                // Only forwards the track JSON as an effect; state is not touched.
                effectPublisher(PlayerEvent.PlayNextTrack(intent.articleJson))
            }
            is PlayerCommand.Next -> {
                statePublisher.updateState(
                    state.copy(
                        currentState = PlayerState.PausedState
                    )
                )
                effectPublisher(PlayerEvent.Reset)
            }
            is PlayerCommand.StartTrack -> {
                // currentDuration is zeroed so the new track's progress starts at 0, while
                // trackDuration keeps its previous value until SetTrackDuration arrives.
                statePublisher.updateState(
                    state.copy(
                        currentState = PlayerState.StoppedState,
                        currentDuration = 0,
                        playingTrackJson = intent.articleJson,
                    )
                )
                effectPublisher(
                    PlayerEvent.StartNewTrack(
                        streamingDestination = intent.streamingDestination,
                        isDownloaded = intent.isDownloaded,
                        articleJson = intent.articleJson,
                    )
                )
            }
            is PlayerCommand.SeekTo -> {
                // The stored progress is set to the requested position first, so state already
                // holds the target when SeekToPosition is published.
                statePublisher.updateState(
                    state.copy(
                        currentDuration = intent.position
                    )
                )
                effectPublisher(
                    PlayerEvent.SeekToPosition(
                        position = intent.position
                    )
                )
            }
            is PlayerCommand.SetTrackDuration -> {
                // Only the total length changes; current progress and status are kept.
                statePublisher.updateState(
                    state.copy(
                        trackDuration = intent.duration
                    )
                )
            }
            is PlayerCommand.SetCurrentTrack -> {
                statePublisher.updateState(
                    state.copy(
                        playingTrackJson = intent.articleJson
                    )
                )
            }
            is PlayerCommand.SetCurrentTrackPosition -> {
                statePublisher.updateState(
                    state.copy(
                        trackPosition = intent.position
                    )
                )
            }
            is PlayerCommand.Play -> {
                // Play and Skip only emit effects and leave state as it is.
                effectPublisher(PlayerEvent.Idle)
            }
            is PlayerCommand.Skip -> {
                effectPublisher(PlayerEvent.Resume)
            }
            is PlayerCommand.FetchMoreArticles -> {
                // Runs on Dispatchers.IO; the lambda's second argument supplies the application,
                // session and config used to build the scheduler, and intent.offset is passed as
                // articleId.
                runWithDispatcher(
                    dispatcher = Dispatchers.IO,
                ) { _, di ->
                    FetchArticlesData(
                        ServiceLocator.provideScheduler(di.getApplication(), di.getSession(), di.getConfig())
                    ).invoke(
                        collectionId = intent.collectionId,
                        articleId = intent.offset,
                    ).catch {
                        // loading errors are ignored
                    }.collect {
                        // Each item the flow emits becomes its own MoreArticlesReady effect; on a
                        // loading error the catch above ends the flow quietly, so nothing is
                        // published and state stays unchanged.
                        effectPublisher(
                            PlayerEvent.MoreArticlesReady(it)
                        )
                    }
                }
            }
        }
    }
}

/** Publishes [state] as the player's new state. */
private fun StatePublisher<MusicPlayerState>.updateState(state: MusicPlayerState) = invoke(state)
