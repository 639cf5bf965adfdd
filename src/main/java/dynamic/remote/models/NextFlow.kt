/*
 * Serializable flow step pairing a step name and integer step number with its list of Field
 * definitions.
 */
package dynamic.remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class NextFlow(
    @JsonNames("stepName")
    val stepName: String,
    @JsonNames("step")
    val step: Int,
    @JsonNames("fields")
    val fields: List<Field>
)
