/*
 * Reserves room for a structure without drawing any of its content: it shows an empty Box styled
 * only by modifiers.
 */
package app.ui.structure

import app.modifiers.then
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Shows an empty box whose modifier is derived from [structure].
 */
@Composable
public fun showStructureSlot(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    argument: Any? = null,
    onMessage: ((PendingMessage) -> Unit)? = null
) {
    // The caller's modifier and the modifier that UiStructureProperties derives from the structure
    // both go on the box, while argument and onMessage are not used.
    Box(
        modifier = modifier.then(UiStructureProperties.getModifier(structure))
    )
}
