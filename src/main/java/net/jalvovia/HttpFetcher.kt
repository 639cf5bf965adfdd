/*
 * Abstracts fetching a URL into its body bytes and headers.
 */
package net.jalvovia

interface HttpFetcher {
    fun fetch(url: String): HttpResponse
}
