/*
 * Dispatches the publications provider's default contract as an event, then passes a CancelAction
 * to the optional onEvent callback, if one is set.
 */
package app.dataprotection

import app.analytics.AppUtils
import app.ui.action.CancelAction
import messages.PendingMessage as UiEvent

class AcceptAllAction(private val onEvent: ((UiEvent) -> Unit)?) : () -> Unit {

    override fun invoke() {
        val defaultContract = AppUtils.getPublicationsProvider().defaultContract()
        AppUtils.dispatchEvent(defaultContract)
        onEvent?.invoke(CancelAction())
    }
}
