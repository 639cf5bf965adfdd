package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import arcade.LeaderboardScreen
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Adapts one UIStructure into a composable content lambda; the structure is fixed at
 * construction and passed first to LeaderboardScreen.
 */
class StructureScreenLambda(val structure: UIStructure) :
    @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {
    @Composable
    override fun invoke(
        modifier: Modifier,
        state: Any?,
        onAction: Function1<PendingMessage, Unit>,
    ) {
        LeaderboardScreen(
            structure, modifier, state, onAction
        )
    }
}
