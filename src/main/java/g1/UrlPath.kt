package g1

import io.ktor.client.request.HttpRequestBuilder

/** Extends the path that the request's configurator set (its base URL) with [path]. */
fun HttpRequestBuilder.appendPath(path: String) {
    url.encodedPath = url.encodedPath.trimEnd('/') + path
}
