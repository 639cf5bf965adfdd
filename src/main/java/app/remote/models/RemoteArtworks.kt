/*
 * Decodes one artwork entry with kotlinx.serialization; every field defaults to null, so absent
 * keys leave it null.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteArtworks(
    val artworkClass: String? = null,
    val group: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null,
    val templateUrl: String? = null,
    val bestMatchUrl: String? = null,
    val mimeType: String? = null
)
