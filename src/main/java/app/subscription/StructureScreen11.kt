/*
 * Composable function object that keeps one UIStructure and shows it through ArtistCards, handing
 * on the modifier, value and event callback unchanged.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.artist.banner.ArtistCards
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureScreen11(val structure: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, value: Any?, onEvent: (PendingMessage) -> Unit) {
        ArtistCards(structure, modifier, value, onEvent)
    }
}
