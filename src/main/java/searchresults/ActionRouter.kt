package searchresults

import app.ui.action.SelectTabAction
import messages.PendingMessage

/**
 * Routes tab selection actions to [onQuerySubmitted] and all other actions to [onAction].
 */
class ActionRouter(
    private val onQuerySubmitted: (String) -> Unit,
    private val onAction: ((PendingMessage) -> Unit)?
) : (PendingMessage) -> Unit {
    override fun invoke(action: PendingMessage) {
        // SelectTabAction never reaches onAction; any other action is dropped when onAction is
        // null.
        if (action is SelectTabAction) {
            onQuerySubmitted(action.tabName)
        } else {
            onAction?.invoke(action)
        }
    }
}
