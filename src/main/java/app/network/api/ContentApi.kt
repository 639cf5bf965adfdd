/*
 * Two suspend calls: one fetches config using an auth signature, the other sends an ArticleRating
 * and returns nothing.
 */
package app.network.api

import app.remote.models.ArticleRating
import app.remote.models.FetchArticleRatingResponse as ContentDeliveryUrlResponse

interface ContentApi {

    suspend fun fetchConfig(
        authSignature: String
    ): ContentDeliveryUrlResponse

    suspend fun sendRequest(
        analyticsRequest: ArticleRating
    )

}
