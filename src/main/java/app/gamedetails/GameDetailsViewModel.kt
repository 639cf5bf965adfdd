package app.gamedetails

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import gamedetails.contract.GameDetailsEffect
import gamedetails.contract.GameDetailsEvent
import gamedetails.contract.GameDetailsReducer
import gamedetails.contract.GameDetailsState
import kotlinx.coroutines.launch
import mvi.Reducer
import util.createRequestParams

class GameDetailsViewModel(
    gameId: Any,
    context: Context,
    params: String?,
    structure: String,
    onNetworkError: (GameDetailsViewModel) -> Unit
) : BaseViewModel<GameDetailsState, GameDetailsEvent, GameDetailsEffect>() {

    /**
     * Built on viewModelScope, so the reducer's work is cancelled when the view model is cleared.
     */
    val gameDetailsReducer = GameDetailsReducer(viewModelScope)

    init {
        // Network errors are reported back to the caller instead of being handled here
        viewModelScope.launch {
            effects.collect { effect ->
                if (effect is GameDetailsEffect.NetworkError) {
                    // Runs once per NetworkError effect and hands over this view model itself.
                    onNetworkError(this@GameDetailsViewModel)
                }
            }
        }
        // Loading starts as soon as the view model is built. Request params are built from context
        // and params at that moment.
        onEvent(GameDetailsEvent.LoadDetails(gameId, structure, createRequestParams(context, params)))
    }

    override fun reducer(): Reducer<GameDetailsState, GameDetailsEvent, GameDetailsEffect> = gameDetailsReducer
}
