/*
 * Implements ContentApi by forwarding rating submission and rating fetch to the service, which it
 * holds under its PaymentApi type.
 */
package app.bridge

import app.network.ArticleRatingServiceImpl
import app.network.api.ContentApi
import app.payment.api.PaymentApi
import app.remote.models.ArticleRating
import app.remote.models.FetchArticleRatingResponse

class RatingBridge(delegate: ArticleRatingServiceImpl) : ContentApi {

    private val delegate: PaymentApi = delegate

    override suspend fun sendRequest(request: ArticleRating) {
        delegate.submitPayment(request)
    }

    /**
     * The content id goes to getOrder, and its response is returned unchanged.
     */
    override suspend fun fetchConfig(contentId: String): FetchArticleRatingResponse = delegate.getOrder(contentId)

}
