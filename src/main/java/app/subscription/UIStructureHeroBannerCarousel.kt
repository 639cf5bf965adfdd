/*
 * Binds a UIStructure to the HeroBannerCarousel composable, so callers render it by invoking this
 * object.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.articlecard.HeroBannerCarousel
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure

class UIStructureHeroBannerCarousel(private val structure: UIStructure) {
    /**
     * Only the modifier and callbacks vary between calls.
     */
    @Composable
    operator fun invoke(modifier: Modifier, onNavigate: Any?, onCast: (PendingMessage) -> Unit) =
        HeroBannerCarousel(structure, modifier, onNavigate, onCast)
}
