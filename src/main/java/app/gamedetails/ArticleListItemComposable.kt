package app.gamedetails

import androidx.compose.runtime.Composable
import app.articledetails.ArticleDetailsState
import app.articlecard.GameCard
import messages.PendingMessage
import com.evtetra.business.content.models.Article

/**
 * Lazy list item that renders the article at the given index as a game card.
 */
class ArticleListItemComposable(
    private val articles: List<Article>,
    private val articleTags: ArticleDetailsState,
    private val tileImageRenderer: (PendingMessage) -> Unit
) : @Composable (Any?, Int) -> Unit {
    @Composable
    override fun invoke(p1: Any?, idx: Int) {
        // Throws IndexOutOfBoundsException when idx is outside articles.
        val article = articles[idx]
        GameCard(
            data = null,
            extras = articleTags,
            onAction = tileImageRenderer,
            article = article
        )
    }
}
