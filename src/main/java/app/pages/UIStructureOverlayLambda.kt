package app.pages

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.PendingMessage

class UIStructureOverlayLambda(val structure: UIStructure) :
    (Modifier, Any?, (PendingMessage) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit, p4: Composer, p5: Int
    ) {
        // Shifting by three keeps only p5 bits 1-3 and 7-9 and always adds 0x208. p5=0x80 gives
        // 0x608.
        val i = p5 shl 3
        renderStructure(structure, modifier, p2, p3, p4, i and 0x70 or 0x208 or (i and 0x1c00), 0)
    }
}
