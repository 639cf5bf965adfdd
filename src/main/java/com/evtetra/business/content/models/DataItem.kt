/*
 * Serializable holder for one optional url, null when absent.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
data class DataItem(val url: String? = null)
