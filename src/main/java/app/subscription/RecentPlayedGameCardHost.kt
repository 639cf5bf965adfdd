/*
 * Hosts a recently played game card by passing the structure, modifier, data and action callback
 * unchanged to RecentPlayedGameCard.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import arcade.RecentPlayedGameCard
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun RecentPlayedGameCardHost(modifier: Modifier, structure: UIStructure, data: Any?, onAction: (PendingMessage) -> Unit) {
    RecentPlayedGameCard(structure, modifier, data, onAction)
}
