/*
 * Retry callback that asks the view model to load the same structure id again.
 */
package help2

import app.ui.action.ActionCallback
import help.HelpIntent

class LoadStructureAction(private val viewModel: HelpViewModel,private val structureId:String) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(HelpIntent.LoadContent(structureId))
    }

}
