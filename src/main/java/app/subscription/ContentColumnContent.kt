/*
 * Captures a UIStructure and returns a composable lambda. When invoked, the lambda renders
 * ContentColumn with that structure and the per-call modifier, uiData and action.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.paging.ContentColumn
import evtetra.artifact.rendering.ui.model.UIStructure

fun contentColumnContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        ContentColumn(structure, modifier, uiData, action)
    }
