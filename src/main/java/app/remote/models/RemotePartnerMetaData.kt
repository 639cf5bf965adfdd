/*
 * Serializable partner option list with optional minimum and maximum counts, all null by default.
 */
package app.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemotePartnerMetaData(
    val list: List<RemotePartnerOption>? = null,
    val minCount: Int? = null,
    val maxCount: Int? = null,
)
