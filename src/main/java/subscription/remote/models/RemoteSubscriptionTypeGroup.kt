/*
 * Serializable group with a code, a name and its levels, which default to empty.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSubscriptionTypeGroup(
    var code: String? = null,
    var name: String? = null,
    var levels: List<RemoteLevel> = emptyList(),
)
