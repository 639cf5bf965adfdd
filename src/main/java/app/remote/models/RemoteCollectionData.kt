/*
 * Wraps a required data field; decoding fails when it is absent.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCollectionData(
    val data: CollectionArticleDto
)
