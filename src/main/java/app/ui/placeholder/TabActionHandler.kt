/*
 * Splits incoming messages. A SelectIndexAction updates both tab states, and any other message
 * goes to the outer onAction.
 */
package app.ui.placeholder

import androidx.compose.runtime.MutableState
import app.ui.action.SelectIndexAction
import messages.PendingMessage

class TabActionHandler(
    val selectedIndex: MutableState<Int>,
    val selectedTab: MutableState<String>,
    private val onAction: ((PendingMessage) -> Unit)?
) : (PendingMessage) -> Unit {
    override fun invoke(pendingMessage: PendingMessage) {
        when (pendingMessage) {
            is SelectIndexAction -> {
                selectedIndex.value = pendingMessage.index
                // Index 0 gives "onlineTab", and any other index, such as 1 or 5, gives
                // "androidTab".
                selectedTab.value = if (pendingMessage.index == 0) "onlineTab" else "androidTab"
            }

            else -> onAction?.invoke(pendingMessage)
        }
    }
}
