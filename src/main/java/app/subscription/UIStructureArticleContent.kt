/*
 * Holds a UIStructure and renders it by forwarding to the ArticleContent composable, imported as
 * an alias of AudioBookItem.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import audiobook.ui.AudioBookItem as ArticleContent
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureArticleContent(private val structure: UIStructure) {
    /**
     * Arguments are passed through unchanged.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onCast: (PendingMessage) -> Unit) =
        ArticleContent(structure, modifier, onNavigate, onCast)
}
