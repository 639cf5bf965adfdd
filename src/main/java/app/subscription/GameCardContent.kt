/*
 * Returns a composable lambda that renders GameCard with the captured structure as data. It maps
 * its call arguments by name: modifier stays modifier, uiData becomes extras and action becomes
 * onAction.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.articlecard.GameCard
import evtetra.artifact.rendering.ui.model.UIStructure

fun gameCardContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        GameCard(
            data = structure,
            modifier = modifier,
            extras = uiData,
            onAction = action
        )
    }
