/*
 * Carries out one dark-mode flip. It always dispatches an event built from the publications
 * provider with the new value. Only when a handler is given does it also send a SetFlagAction and
 * move the switch state.
 */
package app.profile2

import androidx.compose.runtime.MutableState
import app.analytics.AppUtils
import app.ui.action.SetFlagAction
import messages.PendingMessage

class DarkModeToggleAction(val newValue: Boolean, val onChange: ((PendingMessage) -> Unit)?, val darkModeState: MutableState<Boolean>)  : () -> Unit {
    override fun invoke() {
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().withEnabled(newValue)
        )
        if (onChange != null) {
            onChange.invoke(SetFlagAction(newValue))
            darkModeState.value = newValue
        }
    }
}
