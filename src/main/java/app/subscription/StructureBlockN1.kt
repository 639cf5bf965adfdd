/*
 * Adapts a UIStructure into a composable taking a modifier, data and event callback; each call
 * passes the held structure and all three arguments unchanged to accountContent.
 */
package app.subscription

import account.accountContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

internal class StructureBlockN1(
    private val structure: UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data:Any?, onEvent: (PendingMessage) -> Unit) {
        accountContent(structure, modifier, data, onEvent)
    }
}
