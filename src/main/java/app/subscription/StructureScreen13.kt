/*
 * Composable function object that keeps one UIStructure and draws it as an ArticleCard, forwarding
 * the modifier, value and event callback as given.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.articlecard.ArticleCard
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen13(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        ArticleCard(structure, modifier, value, onEvent)
    }
}
