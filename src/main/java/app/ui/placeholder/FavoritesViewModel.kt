/*
 * Backs favourites with a FavouriteStore scoped to viewModelScope. From init it collects
 * originalFlow for as long as the view model lives, and it passes only NetworkError effects to
 * onNetworkError, ignoring the rest.
 */
package app.ui.placeholder

import app.subscription.originalFlow
import androidx.lifecycle.viewModelScope
import app.favourite.FavouriteEffect
import app.favourite.FavouriteState
import app.favourite.FavouriteStore
import app.favourite.FavouriteIntent
import app.subscription.BaseViewModel
import kotlinx.coroutines.launch

class FavoritesViewModel(
    structure: String,
    var onNetworkError: (FavoritesViewModel) -> Unit
) : BaseViewModel<FavouriteState, FavouriteIntent, FavouriteEffect>() {

    override val store = FavouriteStore(viewModelScope)

    init {
        viewModelScope.launch {
            originalFlow.collect { effect ->
                when (effect) {
                    is FavouriteEffect.NetworkError -> {
                        // The var is read when the effect arrives, so a callback replaced after
                        // construction is the one that runs.
                        onNetworkError.invoke(this@FavoritesViewModel)
                    }

                    else -> {}
                }
            }
        }
    }

}
