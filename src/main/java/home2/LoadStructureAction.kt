/*
 * Retry callback: when invoked, it dispatches a fresh load of the same structure to the view
 * model.
 */
package home2

import app.ui.action.ActionCallback
import home.HomeAction

class LoadStructureAction(
    private val viewModel: HomeViewModel,
    private val structure: String,
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(HomeAction.LoadAction(structure))
    }

}
