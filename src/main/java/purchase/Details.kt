/*
 * Serializable part of Data; both fields default to null when their keys are absent.
 */
package purchase

import kotlinx.serialization.Serializable

@Serializable
data class Details(
    val requiredOneTimePayment: Int? = null,
    val i18Message: String? = null
)
