/*
 * Streaming request for a media article, serialized by kotlinx.serialization, where only protocol
 * and id have no default.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.content.remote.models.MediaArticleStreamingRequest")
data class MediaArticleStreamingRequest(
    @SerialName("protocol")
    val _protocol: String,
    val id: String,
    val codec: String? = null,
    val container: String? = null,
    val cdn: String? = null,
    val subscriptionId: String? = null,
) {
    /**
     * Sets protocol to https and leaves codec, container, cdn and subscriptionId null.
     */
    constructor(id: String) : this(
        _protocol = "https",
        id = id
    )
}
