/*
 * Wraps a UIStructure in a composable lambda that later renders AudioBookHeroBannerCarousel. The
 * structure is fixed when the lambda is built. The modifier, the untyped uiData and the action
 * callback come in on each call.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage
import audiobook.ui.AudioBookHeroBannerCarousel
import evtetra.artifact.rendering.ui.model.UIStructure

fun audioBookHeroBannerCarouselContent(structure: UIStructure): @Composable (Modifier, Any?, (PendingMessage) -> Unit) -> Unit =
    { modifier, uiData, action ->
        AudioBookHeroBannerCarousel(structure, modifier, uiData, action)
    }
