/*
 * Captures a UIStructure in a composable lambda that calls renderVideo. On each call it forwards
 * the modifier, uiData and action it is given.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.search.renderVideo
import evtetra.artifact.rendering.ui.model.UIStructure

fun renderVideoContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        renderVideo(structure, modifier, uiData, action)
    }
