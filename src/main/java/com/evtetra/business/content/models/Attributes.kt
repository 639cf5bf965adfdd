/*
 * A serializable key and value pair; both strings default to null.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
data class Attributes(
    val key: String? = null,
    val value: String? = null
)
