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

/** One item of a hero banner: the structure's article card, which takes no click unless [isEnabled]. */
@Composable
fun HeroBannerItem(
    modifier: Modifier,
    structure: UIStructure,
    isEnabled: Boolean,
    pageCategory: String?,
    onClick: ((PendingMessage) -> Unit)?
) = ArticleCard(structure, modifier, pageCategory, onClick.takeIf { isEnabled })
