/*
 * Wraps one store lookup of an article within a collection in a cold flow that emits a single
 * result.
 */
package app.content

import app.network.api.StoreApi
import kotlinx.coroutines.flow.flow

class FetchArticlesData constructor(private val repository : StoreApi) {
  /** Returns article data stream. */
  operator fun invoke(
      collectionId: String,
      articleId: String
  ) = flow { emit(repository.getCollectionArticle(collectionId, articleId)) }
}
