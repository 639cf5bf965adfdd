/*
 * Sends an article rating, then emits true once sendRequest returns without throwing.
 */
package app.content

import app.remote.models.ArticleRating
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.putRating(
    deps: RatingDeps,
    rating: ArticleRating
) {
    deps.ratingRepository.sendRequest(rating)
    emit(true)
}
