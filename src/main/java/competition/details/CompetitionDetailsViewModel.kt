/*
 * Connects the competition details screen to a CompetitionDetailsStore. It exposes the store's
 * effects and a dispatch entry point. At creation it starts listening for NavigateBack effects,
 * which it reports through the replaceable onNetworkError callback. It then requests the details
 * for the given game and structure.
 */
package competition.details

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import competition.CompetitionDetailsState
import competition.CompetitionDetailsStore
import competition.CompetitionEffect
import competition.CompetitionIntent
import kotlinx.coroutines.launch
import store.BaseStore as Store

class CompetitionDetailsViewModel(
    gameId: Any,
    structure: String,
    var onNetworkError: (CompetitionDetailsViewModel) -> Unit
) : BaseViewModel<CompetitionDetailsState, CompetitionIntent, CompetitionEffect>() {

    /**
     * Receives viewModelScope, which is cancelled when the view model is cleared.
     */
    override val store: Store<CompetitionDetailsState, CompetitionIntent, CompetitionEffect> =
        CompetitionDetailsStore(scope = viewModelScope)

    /** The store's effects and intents, under the names the screen uses. */
    val effect get() = effectsFlow

    fun handleIntent(intent: CompetitionIntent) = dispatch(intent)

    init {
        // The collector is launched before GetDetails is dispatched below.
        viewModelScope.launch {
            effect.collect {
                if (it is CompetitionEffect.NavigateBack) {
                    onNetworkError.invoke(this@CompetitionDetailsViewModel)
                }
            }
        }
        handleIntent(
            CompetitionIntent.GetDetails(gameId,structure)
        )
    }
}
