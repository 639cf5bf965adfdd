/*
 * Hosts the audiobook hero banner by passing the structure, modifier, data and action callback
 * unchanged to AudioBookHeroBanner.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import audiobook.ui.AudioBookHeroBanner
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun AudioBookHeroBannerHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    AudioBookHeroBanner(structure, modifier, data, onAction)
}
