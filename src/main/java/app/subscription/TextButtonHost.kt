/*
 * Hosts a text button by passing the structure, modifier, data and action callback unchanged to
 * renderTextButton, adding no layout of its own.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.renderTextButton
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun TextButtonHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    renderTextButton(structure, modifier, data, onAction)
}
