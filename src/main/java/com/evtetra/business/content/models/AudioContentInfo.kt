/*
 * Holds optional volume, track, article and name details, all defaulting to null.
 */
package com.evtetra.business.content.models

data class AudioContentInfo(
    val volumeNumber: Int? = null,
    val trackNumber: Int? = null,
    val articleId: Long? = null,
    val bundleOnly: Boolean? = null,
    val name: String? = null
)
