package app.pages

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.structure.buttons
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.PendingMessage

class UIStructureDialogLambda(val structure: UIStructure) :
    (Modifier, Any?, (PendingMessage) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit, p4: Composer, p5: Int
    ) {
        // Only p5 bits 1-3 and 7-9 pass, moved up three places, plus 0x208. p5=0x202 gives 0x1218.
        val i = p5 shl 3
        buttons(structure, modifier, p2, p3, p4, i and 0x70 or 0x208 or (i and 0x1c00), 0)
    }
}
