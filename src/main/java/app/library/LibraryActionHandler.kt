/*
 * Intercepts tab-selection actions to update the shared tab state, and forwards every other action
 * to the optional outer handler.
 */
package app.library

import androidx.compose.runtime.MutableState
import app.ui.action.SelectTabAction
import messages.PendingMessage as UiAction

class LibraryActionHandler(
    private val selectTabName: MutableState<String?>,
    private val handleAction: ((UiAction) -> Unit)?,
) : (UiAction) -> Unit {
    override fun invoke(action: UiAction) {
        // When handleAction is null, actions other than SelectTabAction are dropped.
        when (action) {
            is SelectTabAction -> {
                selectTabName.value = action.tabName
            }
            else -> handleAction?.invoke(action)

        }
    }
}
