/*
 * Forwards all its arguments unchanged and in the same order to HeroBannerItem, so it shows
 * exactly what that item shows.
 */
package app.articlecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage as UiEvent
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun ArticleCardContent(
    modifier: Modifier,
    structure: UIStructure,
    isEnabled: Boolean,
    pageCategory: String?,
    onClick: ((UiEvent) -> Unit)?
) {
    HeroBannerItem(modifier, structure, isEnabled, pageCategory, onClick)
}
