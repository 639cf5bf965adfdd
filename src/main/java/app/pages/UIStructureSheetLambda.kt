package app.pages

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.structure.bottomBar
import evtetra.artifact.rendering.ui.model.UIStructure
import ui.render.PendingMessage

class UIStructureSheetLambda(val structure: UIStructure) :
    (Modifier, Any?, (PendingMessage) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        modifier: Modifier, p2: Any?, p3: (PendingMessage) -> Unit, p4: Composer, p5: Int
    ) {
        // After shifting, bits outside 0x70 and 0x1C00 are cleared and 0x208 is set. p5=8 gives
        // 0x248.
        val i = p5 shl 3
        bottomBar(structure, modifier, p2, p3, p4, i and 0x70 or 0x208 or (i and 0x1c00), 0)
    }
}
