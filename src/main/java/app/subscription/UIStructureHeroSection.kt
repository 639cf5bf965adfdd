/*
 * Holds a UIStructure and renders it through heroSection when invoked during composition.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.artist.banner.heroSection
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureHeroSection(private val structure: UIStructure) {
    /**
     * The onNavigate value is untyped and forwarded as given.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onCast: (PendingMessage) -> Unit) =
        heroSection(structure, modifier, onNavigate, onCast)
}
