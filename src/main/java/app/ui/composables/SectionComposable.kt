/*
 * Bundles a modifier, UI structure, enabled flag and action callback into a no-argument composable
 * that draws them with TabItem, so the section can be passed as content.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

internal class SectionComposable(
    private val modifier: Modifier,
    private val structure: UIStructure,
    private val enabled: Boolean,
    private val onAction: (PendingMessage) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TabItem(modifier, structure, enabled, onAction)
    }
}
