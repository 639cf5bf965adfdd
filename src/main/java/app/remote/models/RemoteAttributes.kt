/*
 * Decodes a key/value pair; either side stays null when missing.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAttributes(
    val key: String? = null,
    val value: String? = null
)
