/*
 * Wraps a UIStructure in a composable lambda that renders OnlineGameCard. Each call forwards its
 * modifier, untyped uiData and PendingMessage action unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.articlecard.OnlineGameCard
import evtetra.artifact.rendering.ui.model.UIStructure

fun onlineGameCardContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        OnlineGameCard(structure, modifier, uiData, action)
    }
