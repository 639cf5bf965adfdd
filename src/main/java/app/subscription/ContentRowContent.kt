/*
 * Returns a composable lambda holding the given UIStructure. It renders ContentRow, forwarding the
 * modifier, uiData and action it receives on each call.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.paging.ContentRow
import evtetra.artifact.rendering.ui.model.UIStructure

fun contentRowContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        ContentRow(structure, modifier, uiData, action)
    }
