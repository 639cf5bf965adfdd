/*
 * Fills a scaffold's drawer from the first substructure named "scaffoldDrawerContent". Its
 * children are rendered one by one, directly into the drawer's ColumnScope, and the container
 * itself never becomes a composable.
 */
package app.ui.structure

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.pages.getParentAlignment
import messages.PendingMessage
import json.layout.toColumnModifier as maybeReload
import evtetra.artifact.rendering.ui.model.UIStructure

internal class ScaffoldDrawerLambda(
    private val structure: UIStructure,
    private val state: Any?,
    private val onAction: ((PendingMessage) -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The modifier for each child is built from the container's parent alignment and the
        // column scope, not from the child's own. As a result, every child gets the same
        // alignment.
        structure.substructures.find { it.name == "scaffoldDrawerContent" }?.also { drawerContent ->
            drawerContent.substructures.forEach { child ->
                renderStructure(
                    child,
                    maybeReload(
                        drawerContent.getParentAlignment(),
                        scope,
                    ),
                    state = state,
                    onAction = onAction,
                )
            }
        }
    }
}
