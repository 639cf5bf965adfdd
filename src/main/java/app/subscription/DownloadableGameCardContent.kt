/*
 * Binds a UIStructure into a composable lambda that draws DownloadableGameCard. The modifier, the
 * untyped uiData and the PendingMessage handler are supplied fresh on every invocation.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import app.articlecard.DownloadableGameCard
import evtetra.artifact.rendering.ui.model.UIStructure

fun downloadableGameCardContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        DownloadableGameCard(structure, modifier, uiData, action)
    }
