/*
 * Adapts a UIStructure into a composable taking a modifier, data and event callback; each call
 * passes the held structure and all three arguments unchanged to heroSection.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.artist.banner.heroSection
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

internal class StructureBlockM(
    private val structure:  UIStructure
) : @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier, data:Any?, onEvent: (PendingMessage) -> Unit) {
         heroSection(structure, modifier, data, onEvent)
    }
}
