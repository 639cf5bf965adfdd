/*
 * Fetches the vendor list through the inherited executeRequest, passing the repository's request
 * headers to the API call, then decodes the response body into VendorList. It follows the same
 * request-then-decode path as the declarations service.
 */
package app.consent.vendors

import com.usercentrics.tcf.core.model.gvl.VendorList
import app.json.JsonDefaults
import app.json.JsonParser2
import etag.cache.EtagCache
import kotlinx.serialization.decodeFromString
import etag.repository.EtagCacheRepository
import logger.Logger2
import app.core.Toggle
import tcf.api.VendorListSource
import tcf.api.VendorListApi

internal class VendorListService(
    service: VendorListApi,
    jsonParser: JsonParser2,
    logger: Logger2,
    etagCacheStorage: EtagCache,
    networkStrategy: Toggle
) : EtagCacheRepository(logger, etagCacheStorage, networkStrategy),
    VendorListProvider {
    /**
     * The injected VendorListApi is kept typed as VendorListSource, the type used to issue the
     * request.
     */
    private val service: VendorListSource = service

    override fun fetchVendorList(): VendorList {
        val response = executeRequest {
            service.requestVendorList(this.requestHeaders())
        }.body

        // Decoded with the shared Json instance, not with the injected parser
        return JsonDefaults.json.decodeFromString<VendorList>(response)
    }

    /**
     * A fixed key that identifies this repository's response.
     */
    override fun cacheKey() = "tcf-vendorlist"
}
