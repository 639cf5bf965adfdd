package app.fetch

import app.content.ContentResult

interface ContentSource {

    /**
     * Suspends until fetched, so callers must run inside a coroutine.
     */
    suspend fun fetch(url: String): ContentResult

}
