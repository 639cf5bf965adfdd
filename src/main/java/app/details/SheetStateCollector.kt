/*
 * Collects language actions and forwards each LanguageChanged as a change-language message.
 */
package app.details

import messages.PendingMessage
import app.navigation2.LanguageAction
import app.navigation2.LanguageAction.LanguageChanged
import app.ui.action.ChangeLanguageAction
import kotlinx.coroutines.flow.FlowCollector

class SheetStateCollector(
    private val onEvent: ((PendingMessage) -> Unit)?
) : FlowCollector<LanguageAction> {

    override suspend fun emit(value: LanguageAction) {
        // Every other LanguageAction is ignored, as are all actions when onEvent is null.
        if (value is LanguageChanged) {
            onEvent?.invoke(ChangeLanguageAction(value.language))
        }
    }
}
