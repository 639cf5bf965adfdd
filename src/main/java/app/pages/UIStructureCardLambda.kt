package app.pages

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.structure.renderStructureList
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.PendingMessage

class UIStructureCardLambda(val structure: UIStructure) :
    (Modifier, Any?, (PendingMessage) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit, p4: Composer, p5: Int
    ) {
        // Bits 4-6 of p5 are dropped after the shift, so p5=0x40 yields 0x208 alone. p5=4 gives
        // 0x228.
        val i = p5 shl 3
        renderStructureList(structure, modifier, p2, p3, p4, i and 0x70 or 0x208 or (i and 0x1c00), 0)
    }
}
