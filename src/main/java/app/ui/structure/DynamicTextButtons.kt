/*
 * Turns a UIStructure into a Material text button whose label is the structure's sub-structures,
 * each rendered in order through renderStructure. Both modifiers come from the same getModifier
 * lookup: once on the button's own structure, once per sub-structure. The click reads the renderer
 * and navigation controller from composition locals and runs handlers in a coroutine.
 */
package app.ui.structure

import app.pages.getSubstructures
import messages.PendingMessage as ActionEvent
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.ui.common.LocalNavigationProvider as LocalNavController
import app.pages.UiDefaults.rendererProvider as LocalStructureRenderer
import app.pages.UiStructureProperties.getModifier as innerStyle
import app.pages.UiStructureProperties.getModifier as outerStyle
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.UIStructure
import app.modifiers.applyStyle
import ui.render.ThrottledAction as ClickHandler

/**
 * Renders [structure] as a text button whose content is made of its sub-structures,
 * each drawn with [renderStructure].
 *
 * A click notifies the current renderer's handlers, but only while a navigation
 * controller is available.
 */
@Composable
fun DynamicTextButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    actions: Any? = null,
    onAction: ((ActionEvent) -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    val renderer = LocalStructureRenderer.current
    val navController = LocalNavController.current

    TextButton(
        onClick = ClickHandler {
            scope.launch {
                // Both values were captured during composition, so the test uses them as they were
                // then; if either is null, the click does nothing.
                if (navController != null && renderer != null) {
                    // The optional handler runs first, then the default handler runs every time
                    // this branch is reached.
                    renderer.handler?.handle()
                    renderer.defaultHandler.handle()
                }
            }
        },
        modifier = applyStyle(modifier, outerStyle(structure))
    ) {
        for (sub in structure.getSubstructures()) {
            // actions and onAction go only to the sub-structures; the button's own click does not
            // use them.
            renderStructure(sub, applyStyle(Modifier, innerStyle(sub)), actions, onAction)
        }
    }
}
