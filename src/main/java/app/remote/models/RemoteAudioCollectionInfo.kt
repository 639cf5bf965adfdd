/*
 * Decodes per-item collection details; any field missing from input decodes as null.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAudioCollectionInfo(
    val volumeNumber: Int? = null,
    val trackNumber: Int? = null,
    val articleId: Long? = null,
    val bundleOnly: Boolean? = null,
    val name: String? = null
)
