/*
 * Binds a UIStructure to the GameHeroBannerCarousel composable, so callers render it by invoking
 * this object.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.articlecard.GameHeroBannerCarousel
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureGameHeroBannerCarousel(private val structure: UIStructure) {
    /**
     * Callable only inside composition; arguments pass through unchanged.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onCast: (PendingMessage) -> Unit) =
        GameHeroBannerCarousel(structure, modifier, onNavigate, onCast)
}
