package app.pages

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.structure.showStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.PendingMessage

class UIStructureHeaderLambda(val structure: UIStructure) :
    (Modifier, Any?, (PendingMessage) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit, p4: Composer, p5: Int
    ) {
        // Bit 0 of p5 is dropped by the masks, so p5=1 yields just 0x208. p5=0xE gives 0x278.
        val i = p5 shl 3
        showStructure(structure, modifier, p2, p3, p4, i and 0x70 or 0x208 or (i and 0x1c00), 0)
    }
}
