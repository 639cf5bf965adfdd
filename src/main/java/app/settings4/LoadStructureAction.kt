/*
 * Turns a structure string into an action callback that dispatches a LoadContent request to the
 * view model.
 */
package app.settings4

import app.ui.action.ActionCallback
import settings.SettingsAction

class LoadStructureAction(
    private val viewModel: SettingsViewModel,
    val structure: String
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(SettingsAction.LoadContent(structure))
    }
}
