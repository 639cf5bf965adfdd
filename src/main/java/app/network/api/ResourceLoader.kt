/*
 * Loads a ContentDeliveryUrl for a request as a suspend call, with a flag to bypass caching and an
 * optional signature.
 */
package app.network.api

import app.remote.models.ContentDeliveryUrl
import app.remote.models.ContentDeliveryUrlRequest

interface ResourceLoader {
    suspend fun load(
        request: ContentDeliveryUrlRequest,
        ignoreCache: Boolean,
        signature: String?
    ): ContentDeliveryUrl
}
