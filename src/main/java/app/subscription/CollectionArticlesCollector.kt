package app.subscription

import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.CollectionArticle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the entries of each collected [CollectionArticle], or an empty list, to the callback.
 */
class CollectionArticlesCollector(

    private val onNewArticlesAdded: (suspend (List<Article>) -> Unit)
) : FlowCollector<CollectionArticle> {
    override suspend fun emit(value: CollectionArticle) {
        // Null entries become an empty list, so the callback still runs for an entry-less
        // collection.
        onNewArticlesAdded(value.collectionEntries ?: emptyList())
    }
}

/**
 * Error handler for the collection entries of an audiobook.
 */
class CollectionEntriesErrorHandler {
    /**
     * An empty lambda, the same handling AddArticleToWalletJob uses for its errors.
     */
    suspend operator fun invoke(cause: Throwable) {
        handleUserPermissionException(cause) {}
    }
}
