/*
 * Fetches declarations for a language through the inherited executeRequest, which runs the API
 * call with the repository's request headers, then decodes the response body into Declarations.
 * The class is both an EtagCacheRepository and a DeclarationsProvider.
 */
package app.consent.vendors

import com.usercentrics.tcf.core.model.gvl.Declarations
import app.json.JsonDefaults
import app.json.JsonParser2
import etag.cache.EtagCache
import kotlinx.serialization.decodeFromString
import etag.repository.EtagCacheRepository
import logger.Logger2
import app.core.Toggle
import tcf.api.DeclarationsSource
import tcf.api.DeclarationsApi

internal class DeclarationsService(
    service: DeclarationsApi,
    jsonParser: JsonParser2,
    logger: Logger2,
    etagCacheStorage: EtagCache,
    networkStrategy: Toggle
) : EtagCacheRepository(logger, etagCacheStorage, networkStrategy),
    DeclarationsProvider {
    /**
     * The injected DeclarationsApi is kept typed as DeclarationsSource, the type used to issue the
     * request.
     */
    private val service: DeclarationsSource = service

    override fun fetchDeclarations(language: String): Declarations {
        val response = executeRequest {
            service.requestDeclarations(language, this.requestHeaders())
        }.body
        // Decoded with the shared Json instance, not with the injected parser
        return JsonDefaults.json.decodeFromString<Declarations>(response)
    }

    /**
     * A fixed key, returned whatever language is requested.
     */
    override fun cacheKey() = "tcf-declarations"
}
