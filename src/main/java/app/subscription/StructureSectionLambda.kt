package app.subscription

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import arcade.PrizeUi
import kotlin.jvm.internal.Lambda
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Wraps one UIStructure as a five-argument content lambda; every call passes the same structure
 * first to prizeSection.
 */
class StructureSectionLambda(val structure: UIStructure) :
    Lambda<Unit>(5), Function5<Modifier, Any?, Function1<PendingMessage, Unit>, Composer, Int, Unit> {
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
        composer: Composer,
        changed: Int
    ) {
        // Moves the caller's change bits onto the modifier, state and onAction slots of the callee.
        val shifted = changed shl 3
        // Only the 0x70 and 0x1c00 bands of the shifted bits are kept. For example, changed 0x6
        // becomes 0x30 and changed 0x100 becomes 0x800.
        PrizeUi.prizeSection(
            structure, modifier, state, onAction, composer,
            UIStructure.`$stable` or 0x200 or (shifted and 0x70) or (shifted and 0x1c00), 0
        )
    }
}
