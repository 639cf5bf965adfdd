/*
 * A serializable option identified only by its string id.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class Option(val id: String)
