/*
 * Serializable record of an item's size, encoding and dimension fields; every field is optional
 * and defaults to null.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteContentItemInfo(
    val id: Long? = null,
    val itemTypeId: Int? = null,
    val binarySize: Int? = null,
    val mimeType: String? = null,
    val bitrate: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val appIdentifier: String? = null,
)
