/*
 * A response body where every property may be absent and then decodes to null.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MssResponse(
    val state: MssResponseState? = null,
    val status: Int? = null,
    val message: String? = null,
    val url: String? = null
)
