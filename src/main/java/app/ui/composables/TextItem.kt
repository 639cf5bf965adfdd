/*
 * Holds one serializable text entry with its text, a type string and an optional url.
 */
package app.ui.composables

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.mca.ui.composables.TextItem")
data class TextItem(
    val text: String,
    val type: String,
    val url: String? = null
)
