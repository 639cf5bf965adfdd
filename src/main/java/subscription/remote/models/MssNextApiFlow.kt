/*
 * One named, numbered flow step and the input fields it collects.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MssNextApiFlow(
    val stepName: String? = null,
    val step: Int? = null,
    val fields: List<MssNextApiFields>? = null
)
