/*
 * Implements ResourceLoader by forwarding each load to a content-delivery service, which picks one
 * of two lookups.
 */
package app.bridge

import app.network.ContentDeliveryUrlService
import app.network.api.ResourceLoader
import app.payment.api.DetailRepository
import app.remote.models.ContentDeliveryUrl
import app.remote.models.ContentDeliveryUrlRequest

class ArticleBridge(
    delegate: ContentDeliveryUrlService,
) : ResourceLoader {

    private val delegate: DetailRepository = delegate

    override suspend fun load(
        requestBody: ContentDeliveryUrlRequest,
        string: Boolean,
        contentId: String?,
    ): ContentDeliveryUrl {
        // A true flag calls fetchSummary and false calls fetchDetail; both get the same request
        // body and contentId.
        return when (string) {
            true -> delegate.fetchSummary(requestBody, contentId)
            else -> delegate.fetchDetail(requestBody, contentId)
        }
    }
}
