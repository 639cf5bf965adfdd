package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import voucher.ui.VoucherComponents

/**
 * Holds one UIStructure and renders it as a VoucherCard each time this composable content
 * lambda is invoked.
 */
class StructureFooterLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        VoucherComponents.VoucherCard(
            structure, modifier, state, onAction
        )
    }
}
