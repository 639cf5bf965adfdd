package app.structure2

import app.structure.LoadAction
import app.ui.action.ActionCallback

class StructureLoadAction(
    private val viewModel: StructureViewModel,
    private val params: Map<String, Any?>,
) : ActionCallback() {
    /**
     * Loads again as the first load does: pages_subscriptions with its own action, every other
     * name with LoadStructure. A missing or non-map "params" becomes null, as in the first load.
     */
    override fun invoke() {
        val structureName = params["name"] as String
        val structureParams = params["params"] as? Map<String, Any?>
        viewModel.dispatch(
            if (structureName == "pages_subscriptions") LoadAction.LoadStructureForSubscriptionPackage(structureName, structureParams)
            else LoadAction.LoadStructure(structureName, structureParams)
        )
    }
}
