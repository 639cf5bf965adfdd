/*
 * Hosts a tab layout by passing the structure, modifier, data and action callback unchanged to
 * TabsLayout.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.ui.composables.TabsLayout
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun TabsLayoutHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    TabsLayout(structure, modifier, data, onAction)
}
