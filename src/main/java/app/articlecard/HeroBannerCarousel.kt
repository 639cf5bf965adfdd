package app.articlecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * The "hero-banner-carousel" template: the home page's hero, cycling through the structure's
 * entries as [GameHeroBannerCarousel] draws them.
 */
@Composable
fun HeroBannerCarousel(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onEvent: ((PendingMessage) -> Unit)? = null
) = GameHeroBannerCarousel(structure, modifier, key, onEvent)
