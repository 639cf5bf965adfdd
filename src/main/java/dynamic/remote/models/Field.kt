/*
 * Serializable description of one named input field: whether it is required, plus optional minimum
 * and maximum lengths and a regex pattern, each nullable when unset.
 */
package dynamic.remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The opt-in is required because JsonNames is experimental in kotlinx.serialization.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class Field(
    @JsonNames("name")
    val name: String,
    @JsonNames("required")
    val required: Boolean,
    @JsonNames("validationMinLength")
    val validationMinLength: Int?,
    @JsonNames("validationMaxLength")
    val validationMaxLength: Int?,
    @JsonNames("validationRegex")
    val validationRegex: String?,
)
