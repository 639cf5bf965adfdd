/*
 * Owns a game details store and starts it as soon as it is constructed. The constructor subscribes
 * to the store's effects and then dispatches GetGameDetails. That request carries the id, the
 * structure and the parameters built from the context and params. Network errors are handed to the
 * replaceable onNetworkError callback, and onEvent forwards any other event.
 */
package app.gamedetails

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import app.articledetails.ArticleEvent as GameDetailsEffect
import app.articledetails.ArticleCommand as GameDetailsEvent
import app.articledetails.ArticleDetailsStore as GameDetailsReducer
import app.articledetails.ArticleDetailsState as GameDetailsState
import kotlinx.coroutines.launch
import store.BaseStore
import app.games.ui.isNetworkAllowed as createRequestParams

class GameDetailsViewModel(
    gameId: Any,
    context: Context,
    params: String?,
    structure: String,
    var onNetworkError: (GameDetailsViewModel) -> Unit
) : BaseViewModel<GameDetailsState, GameDetailsEvent, GameDetailsEffect>() {

    /**
     * The store runs in viewModelScope, so its work stops when the view model is cleared.
     */
    val gameDetailsReducer = GameDetailsReducer(viewModelScope)

    init {
        // Network errors are reported back to the caller instead of being handled here
        viewModelScope.launch {
            effectsFlow.collect { effect ->
                if (effect is GameDetailsEffect.NetworkError) {
                    // The callback is read at the moment the effect arrives, so a replacement
                    // assigned after construction is the one that gets called.
                    onNetworkError(this@GameDetailsViewModel)
                }
            }
        }
        // This dispatch comes after the effect collector has been launched.
        dispatch(GameDetailsEvent.GetGameDetails(gameId, structure, createRequestParams(context, params)))
    }

    /**
     * The getter returns the same store instance every time.
     */
    override val store: BaseStore<GameDetailsState, GameDetailsEvent, GameDetailsEffect> get() = gameDetailsReducer

    /** Hands an event of the screen to the store, as [dispatch] does. */
    fun onEvent(event: GameDetailsEvent) = dispatch(event)
}
