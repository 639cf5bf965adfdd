/*
 * One flow-step field with optional validation rules; null defaults let JSON with missing keys
 * still decode.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MssNextApiFields(
    val name: String? = null,
    val required: Boolean? = null,
    val validationRegex: String? = null,
    val validationMinLength: Int? = null,
    val validationMaxLength: Int? = null,
    var input: String? = null
)
