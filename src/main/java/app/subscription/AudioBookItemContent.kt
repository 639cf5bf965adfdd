/*
 * Builds a composable lambda bound to one UIStructure. Each call passes its modifier, untyped
 * uiData and PendingMessage action straight to AudioBookItem.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import audiobook.ui.AudioBookItem
import evtetra.artifact.rendering.ui.model.UIStructure

fun audioBookItemContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        AudioBookItem(structure, modifier, uiData, action)
    }
