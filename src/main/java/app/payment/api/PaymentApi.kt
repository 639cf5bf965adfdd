/*
 * Declares a suspending order lookup and a payment submission that returns no value.
 */
package app.payment.api

import app.remote.models.ArticleRating
import app.remote.models.FetchArticleRatingResponse

interface PaymentApi {
    suspend fun getOrder(orderId: String): FetchArticleRatingResponse

    suspend fun submitPayment(paymentData: ArticleRating)
}
