/*
 * Holds the article details screen state and turns commands into new states and one-off events
 * through the reduce method of BaseStore. Two collectors started in init feed commands back in:
 * wallet item ids and delivery urls from the repository's events, and a Refresh whenever the
 * shared wallet channel reports Idle. Load runs onContentAction, which fetches options, closes,
 * plays or pushes a changed wallet status, depending on the content type and the wallet item's
 * status. The video carousel commands track which artwork plays and where each one stopped, while
 * nonRenderingState keeps bookkeeping outside the published state.
 */
package app.articledetails

import store.StatePublisher
import store.EffectPublisher
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.download.wallet.WalletState
import app.wallet.local.ItemStatus
import normero.NormeRoAction
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.PaymentWalletItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import store.BaseStore

/**
 * Starts from a default ArticleDetailsState; the given scope runs both init collectors and the
 * starter lambda.
 */
class ArticleDetailsStore(scope: CoroutineScope) :
    BaseStore<ArticleDetailsState, ArticleCommand, ArticleEvent>(scope, ArticleDetailsState()) {

    /**
     * Gives both the events stream collected in init and the fetchArticleOptions calls in
     * onContentAction; it is obtained for the same scope as the store.
     */
    internal val repository = ServiceLocator.provideAnalytics(scope)

    init {
        // Repository events are turned back into commands so their state changes pass through
        // reduce; all other event kinds are ignored.
        scope.launch {
            repository.events.collect {
                when (it) {
                    is NormeRoAction.PublishWalletItemId -> sendIntent(
                        ArticleCommand.UpdateWalletArticleId(it.walletItemId)
                    )
                    is NormeRoAction.PublishArticleDeliveryUrl -> sendIntent(
                        ArticleCommand.DownloadableArticleDeliveryUrl(it.deliveryUrl)
                    )
                    else -> Unit
                }
            }
        }
        // Each Idle emission on the shared wallet channel becomes a Refresh, which reduce answers
        // with a Dismiss event.
        scope.launch {
            ServiceLocator.lockObject.updateChannel.collect {
                if (it is WalletState.Idle)
                    sendIntent(ArticleCommand.Refresh)
            }
        }
    }

    /**
     * Each call launches loadProfile in the store's scope and returns at once, without waiting for
     * it.
     */
    val starter: () -> Unit = {
        scope.launch { loadProfile() }
    }

    // Copies the playback progress map and records the position of the artwork at the given index.
    fun ArticleDetailsState.putItemValue(indexInArticle: Int, value: Long?): MutableMap<ArtWorkData, Long?> {
        // Writing into a copy leaves the current state's map untouched for the copy call that
        // replaces it; the index must lie within artworks or the lookup throws.
        val progress = playbackProgress.toMutableMap()
        progress[artworks[indexInArticle]] = value
        return progress
    }

    // The carousel's playback bookkeeping; it is never published, so updating it draws nothing.
    var nonRenderingState = NonRenderingState()

    /**
     * Branches build new states from the snapshot passed in; game details, button state and rating
     * work is moved to the IO dispatcher.
     */
    override suspend fun reduce(
        state: ArticleDetailsState,
        intent: ArticleCommand,
        statePublisher: StatePublisher<ArticleDetailsState>,
        effects: EffectPublisher<ArticleEvent>
    ) {
        when (intent) {
            is ArticleCommand.Load -> onContentAction(state, effects, statePublisher)
            is ArticleCommand.Refresh -> effects(ArticleEvent.Dismiss)
            is ArticleCommand.UpdateWalletArticle -> {
                // With updateState the item only lands in this screen's state; otherwise it goes
                // to the shared wallet channel, whose Idle emissions come back here as Refresh.
                if (intent.updateState) {
                    statePublisher(
                        state.copy(
                            walletItem = intent.walletItem
                        )
                    )

                } else {
                    ServiceLocator.lockObject.emitWalletState(intent.walletItem)
                }

            }
            is ArticleCommand.UpdateWalletArticleId -> statePublisher(
                state.copy(
                    articlePaymentOption = (
                            state.articlePaymentOption
                                ?.copy(walletItem = PaymentWalletItem(intent.walletItemId))
                                ?: PaymentOptions(walletItem = PaymentWalletItem(intent.walletItemId)))
                )
            )
            is ArticleCommand.UpdateArticleData -> TODO()
            is ArticleCommand.InstallArticle -> {
                // Installing is answered only with a Retry event; the state is left as it is.
                effects(ArticleEvent.Retry)
            }
            is ArticleCommand.ArticleDownloadFailed -> TODO()
            is ArticleCommand.DownloadableArticleDeliveryUrl -> effects(ArticleEvent.DownloadArticle(intent.deliveryUrl))
            is ArticleCommand.UpdateAuthenticationState -> {
                statePublisher(
                    state.copy(
                        isAuthenticated = intent.isAuthenticated
                    )
                )
            }
            is ArticleCommand.GetGameDetails -> {
                // The helper gets the store and the snapshot taken before the switch, so the
                // states it publishes build on that snapshot.
                runWithDispatcher(Dispatchers.IO)
                {
                    loadGameDetailsData(intent, statePublisher, state, this@ArticleDetailsStore, effects)
                }
            }
            is ArticleCommand.InvalidateButtonState -> {
                runWithDispatcher(Dispatchers.IO)
                {
                    invalidateButtonState(intent, statePublisher, state, this@ArticleDetailsStore, effects)
                }

            }
            is ArticleCommand.SubmitUserRating -> {
                runWithDispatcher(Dispatchers.IO) {
                    submitUserRatingAction(
                        store = this@ArticleDetailsStore,
                        state = state,
                        intent = intent,
                        statePublisher = statePublisher,
                        effects = effects
                    )
                }
            }
            // Open toggles full screen; Start toggles muted, whatever the command carries.
            ArticleCommand.Open -> statePublisher(state.copy(isFullScreen = !state.isFullScreen))
            is ArticleCommand.Start -> statePublisher(state.copy(muted = !state.muted))
            ArticleCommand.Stop -> {
                // With nothing playing there is nothing to stop, so the branch returns without
                // publishing.
                val start = state.currentlyPlayingIndex ?: return
                statePublisher(
                    state.copy(
                        currentlyPlayingIndex = state.artworks.let {
                            // Only artworks after the stopped one are searched for the next
                            // trailer or gameplay video, and the stopped one's saved position is
                            // cleared. Example: [image, trailer, image, gameplay] with 1 playing
                            // gives subList(2, 4), finding gameplay at 3; if none follows, the
                            // index becomes null.
                            val index = it.subList(start + 1, it.lastIndex + 1)
                                .firstOrNull { it.artworkClass == ArtWorksGroups.TRAILER.group || it.artworkClass == ArtWorksGroups.VIDEO_GAMEPLAY.group }

                            if (index != null) {
                                // indexOf maps the match back to a position in the full list,
                                // counting from its start.
                                it.indexOf(index)
                            } else null
                        },
                        playbackProgress = state.putItemValue(start, null)
                    )
                )

            }
            is ArticleCommand.HandleVideoClicked -> {
                // Clicking the playing video stops it and saves its position; clicking another
                // saves the given position under the one that was playing and switches; with
                // nothing playing the clicked video just starts. Example: 2 playing, a click on 4
                // at 3000 stores 3000 for artwork 2 and plays 4.
                val startState =
                    if (state.currentlyPlayingIndex != null)
                        if (state.currentlyPlayingIndex == intent.videoIndex)
                            state.copy(
                                playbackProgress = state.putItemValue(intent.videoIndex, intent.playbackPosition),
                                currentlyPlayingIndex = null
                            )
                        else
                            state.copy(
                                currentlyPlayingIndex = intent.videoIndex,
                                playbackProgress = state.putItemValue(
                                    state.currentlyPlayingIndex!!,
                                    intent.playbackPosition
                                )
                            )
                    else
                        state.copy(
                            currentlyPlayingIndex = intent.videoIndex
                        )
                statePublisher(startState)
            }
            is ArticleCommand.HandleVideoPaused -> {
                // Pausing keeps the currently playing index and only records where the video
                // stopped.
                val finalState = state.copy(
                    playbackProgress = state.putItemValue(intent.videoIndex, intent.position)
                )
                statePublisher(finalState)
            }
            is ArticleCommand.UpdateNonRenderingState -> {
                // The playing artwork is the published one, whichever command chose it.
                val playing = state.currentlyPlayingIndex
                // The update sees the published playing index, not whatever nonRenderingState held
                // before.
                val next = intent.update(nonRenderingState.copy(currentlyPlayingId = playing))
                // Stored before the check, so the bookkeeping changes even when nothing is
                // published.
                nonRenderingState = next
                // Only a change of the playing artwork is published: the position reached by the
                // one that stops is kept under its artwork, so it resumes there.
                if (next.currentlyPlayingId != playing) {
                    // Example: artwork 1 playing, update returns id 3 with progress 5000: artwork
                    // 1 keeps 5000 and index 3 is published; with nothing playing before, the
                    // progress map stays as it was.
                    statePublisher(
                        state.copy(
                            currentlyPlayingIndex = next.currentlyPlayingId,
                            playbackProgress = playing
                                ?.let { state.putItemValue(it, next.progress) }
                                ?: state.playbackProgress
                        )
                    )
                }
            }
        }
    }

    /**
     * Checks run in order and the first match decides what Load does, based on the article's
     * content type and the wallet item.
     */
    suspend fun onContentAction(
        state: ArticleDetailsState,
        effects: EffectPublisher<ArticleEvent>,
        statePublisher: StatePublisher<ArticleDetailsState>
    ) {
        state.run {
            with(articleDetails) {
                if (contentType == ContentType.OnlineGame || contentType == ContentType.CloudGame) {
                    // Online and cloud games are fetched without a payment option whatever the
                    // wallet holds; isLoading is set around the suspending fetch, both copies
                    // taken from the entry snapshot.
                    statePublisher(state.copy(isLoading = true))
                    repository.fetchArticleOptions(articleId, contentCode ?: "", contentType, null)
                    statePublisher(state.copy(isLoading = false))
                    return
                }
                // Any other content type needs an app identifier; without one a Close event is
                // emitted.
                if (contentItemInfo?.appIdentifier == null) {
                    effects(ArticleEvent.Close)
                    return
                }
                // No wallet item yet, so options are fetched without a payment option.
                if (walletItem == null) {
                    repository.fetchArticleOptions(articleId, contentCode ?: "", contentType, null)
                    return
                }
                // The status is compared with each ItemStatus value; a status matching none of
                // them does nothing.
                when (walletItem.status) {
                    ItemStatus.Playable.value -> {
                        // A playable game is launched from its wallet item; other playable content
                        // fetches options with the current payment option.
                        if (contentType == ContentType.Game) {
                            effects(ArticleEvent.PlayDownloadableArticle(walletItem = walletItem))
                        } else {
                            repository.fetchArticleOptions(
                                articleId,
                                contentCode ?: "",
                                contentType,
                                articlePaymentOption
                            )
                        }
                    }
                    ItemStatus.Downloadable.value -> {
                        // Same loading wrap as for online and cloud games, again without a payment
                        // option.
                        statePublisher(state.copy(isLoading = true))
                        repository.fetchArticleOptions(articleId, contentCode ?: "", contentType, null)
                        statePublisher(state.copy(isLoading = false))
                        return
                    }
                    ItemStatus.Downloading.value -> {
                        // A downloading item is sent to the shared channel as Installable, keeping
                        // its downloadId.
                        ServiceLocator.lockObject.emitWalletState(
                            walletItem.copy(
                                status = ItemStatus.Installable.value,
                                downloadId = walletItem.downloadId
                            )
                        )
                    }
                    ItemStatus.Paused.value -> {
                        // A paused item is sent back to the shared channel as Downloading.
                        ServiceLocator.lockObject.emitWalletState(walletItem.copy(status = ItemStatus.Downloading.value))

                    }
                    // An installable item leaves everything unchanged.
                    ItemStatus.Installable.value -> Unit
                }
            }
        }
    }
}
