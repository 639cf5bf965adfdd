/*
 * Retries the favourites load by dispatching Init again, with the same structure, to the held view
 * model.
 */
package app.ui.placeholder

import app.favourite.FavouriteIntent
import app.ui.action.ActionCallback

// CUSTOM IMPLEMENTATION TO HANDLE RETRY CASE.

class FavouriteEventAction(
    private val viewModel: FavoritesViewModel,
    private val structure: String
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(FavouriteIntent.Init(structure))
    }
}
