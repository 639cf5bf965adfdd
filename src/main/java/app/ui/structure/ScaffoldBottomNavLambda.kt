/*
 * Fills a scaffold's bottom bar by finding the first substructure named "scaffoldBottomNav" and
 * passing it to renderStructure with the shared state and callback. If no substructure has that
 * name, the slot stays empty.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

internal class ScaffoldBottomNavLambda(
    private val structure: UIStructure,
    private val state: Any?,
    private val onAction: ((PendingMessage) -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        structure.substructures.find { it.name == "scaffoldBottomNav" }?.also { bottomNav ->
            renderStructure(
                structure = bottomNav,
                state = state,
                onAction = onAction,
            )
        }
    }
}
