/*
 * Fills a scaffold's body slot with the first substructure named "scaffoldContent", rendered
 * through renderStructure. If no substructure has that name, the body is left blank.
 */
package app.ui.structure

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

internal class ScaffoldContentLambda(
    private val structure: UIStructure,
    private val state: Any?,
    private val onAction: ((PendingMessage) -> Unit)?,
) {
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues,
    ) {
        // The padding that Scaffold passes in keeps the content clear of the top and bottom bars.
        // Without it, the content would be drawn underneath them.
        structure.substructures.find { it.name == "scaffoldContent" }?.also { content ->
            renderStructure(
                content,
                modifier = Modifier.padding(innerPadding),
                state = state,
                onAction = onAction,
            )
        }
    }
}
