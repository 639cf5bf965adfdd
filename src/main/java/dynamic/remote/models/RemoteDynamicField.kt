/*
 * Serializable model pairing an optional dynamic response with an optional next flow step; either
 * decodes to null when absent.
 */
package dynamic.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.evtetra.data.dynamic.remote.models.RemoteDynamicField")
data class RemoteDynamicField(
    @JsonNames("response")
    val response: DynamicResponse? = null,
    @JsonNames("nextApiFlowStep")
    val nextApiFlowStep: NextFlow? = null
)
