package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.action.ActionHandler
import app.ui.renderer.CustomRenderer
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Draws the component registered under [name] (a structure template) in [componentRegistry], as a
 * structure with no data; nothing when no renderer knows the name. The dynamic navigation graph
 * draws each of its destinations this way, for the renderer whose [actionHandler] is given.
 */
@Composable
fun renderDynamicStructure(
    name: String,
    componentRegistry: CustomRenderer,
    actionHandler: ActionHandler,
) {
    val content = remember(name, componentRegistry) {
        componentRegistry.createContent(UIStructure(JsonObject(), name))
    } ?: return
    content(Modifier, null) { }
}
