/*
 * Serializable, mutable pair of an optional amount and content types, defaulting to null and an
 * empty list.
 */
package subscription.remote.models

import app.remote.models.RemoteContentType
import kotlinx.serialization.Serializable

@Serializable
data class Contingent(
    var amount: Int? = null,
    var contentTypes: List<RemoteContentType> = listOf()
)
