/*
 * Wraps a view model in an ActionCallback that re-dispatches GetDetails with the same game id and
 * structure each time it is invoked.
 */
package competition.details

import app.ui.action.ActionCallback
import competition.CompetitionIntent

fun ShowDetailsAction(
    viewModel: CompetitionDetailsViewModel,
    gameId: Any,
    structure: String
): ActionCallback {
    return object : ActionCallback() {
        override fun invoke() {
            viewModel.handleIntent(
                CompetitionIntent.GetDetails(gameId, structure)
            )
        }

    }
}
