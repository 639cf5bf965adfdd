/*
 * Composable function object that keeps one UIStructure and draws it with renderAudioBook, handing
 * the modifier, value and event callback on unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.renderAudioBook
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen2(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        renderAudioBook(structure, modifier, value, onEvent)
    }
}
