package image.cache

import app.lookup.LookupKey
import app.request2.Request

/**
 * Supplies a decoded [DrawableResult].
 */
interface DataFetcher {

    /**
     * Factory creating a [FetcherResult] for a lookup key and request.
     */
    interface Factory {
        /**
         * Create a [FetcherResult] for the given lookup key and request.
         *
         * @param lookupKey The identifier for the data source
         * @param request The original request
         */
        fun create(lookupKey: LookupKey, request: Request): FetcherResult?
    }

    /**
     * Fetch the decoded drawable.
     */
    suspend fun fetch(): DrawableResult
}
