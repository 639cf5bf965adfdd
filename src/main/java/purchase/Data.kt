/*
 * Serializable holder whose four fields default to null, so missing keys still decode, with
 * Details nested inside.
 */
package purchase

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    val description: String? = null,
    val details: Details? = null,
    val error: String? = null,
    val status: String? = null
)
