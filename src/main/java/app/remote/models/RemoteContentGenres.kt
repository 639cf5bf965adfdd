/*
 * Serializable pair of nullable names; either may be absent from input.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteContentGenres(
    val name: String? = null,
    val localizedName: String? = null,
)
