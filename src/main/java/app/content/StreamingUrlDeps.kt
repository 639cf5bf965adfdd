/*
 * Exposes a streaming bridge as the store API for streaming URL lookups.
 */
package app.content

import app.network.api.StoreApi
import app.bridge.StreamingBridge

class StreamingUrlDeps(
    streamingBridge: StreamingBridge
) {
    val streamingRepository: StoreApi = streamingBridge
}
