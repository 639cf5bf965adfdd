/*
 * Declares two suspending lookups that take the same request type and an optional locale tag, and
 * both return ContentDeliveryUrl.
 */
package app.payment.api

import app.remote.models.ContentDeliveryUrl
import app.remote.models.ContentDeliveryUrlRequest

interface DetailRepository {
    suspend fun fetchDetail(request: ContentDeliveryUrlRequest, localeTag: String?): ContentDeliveryUrl
    suspend fun fetchSummary(request: ContentDeliveryUrlRequest, localeTag: String?): ContentDeliveryUrl

}
