/*
 * Serializable record of an optional URL and claimed flag, both null by default.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDataItem(
    val url: String? = null,
    val claimed: Boolean? = null,
)
