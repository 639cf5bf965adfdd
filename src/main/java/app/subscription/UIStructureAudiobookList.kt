/*
 * Holds a UIStructure and draws it with AudiobookList when invoked as a composable function.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import audiobook.ui.AudiobookList
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureAudiobookList(private val structure: UIStructure) {
    /**
     * The onAddToList callback is forwarded as AudiobookList's fourth argument.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onAddToList: (PendingMessage) -> Unit) =
        AudiobookList(structure, modifier, onNavigate, onAddToList)
}
