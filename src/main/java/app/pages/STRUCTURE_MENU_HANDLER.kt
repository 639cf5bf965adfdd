package app.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.structure.showStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * Draws a page's "root" structure: its substructures one under the other over the whole page.
 */
internal object STRUCTURE_MENU_HANDLER {
    @Composable
    fun RenderMenuList(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) {
        Column(modifier.fillMaxSize()) {
            structure.substructures.forEach { showStructure(it, Modifier, data, onMessage) }
        }
    }
}
