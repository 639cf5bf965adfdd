package http

/**
 * The consent SDK's HTTP client: a GET of [url] with the given request headers, answered whatever
 * its status code.
 */
interface HttpClient {
    fun fetch(url: String, headers: Map<String, String>? = null): HttpResult
}

/** The same client, as the session and settings loaders name it. */
typealias RestClient = HttpClient
