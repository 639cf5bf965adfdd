/*
 * Serializable pair of an icon and a title for one option.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val icon: String,
    val title: String
)
