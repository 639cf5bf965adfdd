package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import arcade.BannerContent
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Binds one UIStructure to renderBanner so it can be passed where a composable content lambda
 * is expected.
 */
class StructureBannerLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        BannerContent.renderBanner(
            structure, modifier, state, onAction
        )
    }
}
