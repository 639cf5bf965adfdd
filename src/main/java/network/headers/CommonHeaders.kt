package network.headers

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header

/**
 * Adds the header every backend call carries, the app's distribution channel, unless the call
 * has set it already.
 */
fun HttpRequestBuilder.addCommonHeaders() {
    if (!headers.contains("x-distribution-channel")) header("x-distribution-channel", "app")
}
