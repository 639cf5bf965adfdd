package app.structure2

import app.structure.LoadAction
import app.ui.action.ActionCallback

class StructureLoadAction(
    private val viewModel: StructureViewModel,
    private val params: Map<String, Any?>,
) : ActionCallback() {
    /**
     * Always dispatches a plain LoadStructure, even for pages_subscriptions. A missing or non-map
     * "params" becomes null, as in the first load.
     */
    override fun invoke() {
        val structureName = params["name"] as String
        val structureParams = params["params"] as? Map<String, Any?>
        viewModel.dispatch(LoadAction.LoadStructure(structureName, structureParams))
    }
}
