/*
 * Builds a lazy-list item lambda that renders the article at each index as a chip, selected when
 * it equals the shared selection state; a click hands that state and the article to
 * SelectVoucherAction.
 */
package voucher.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The index must be valid for articles, or the list lookup throws.
 */
internal fun articleItemRenderer(
    articles: List<ArticleModel>,
    selectedArticle: MutableState<ArticleModel?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val article = articles[index]
    voucherChip(
        text = article.name,
        selected = selectedArticle.value == article,
        onClick = SelectVoucherAction(selectedArticle, article)
    )
}
