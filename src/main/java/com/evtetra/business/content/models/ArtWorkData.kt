/*
 * Holds one artwork's metadata, with every field nullable and defaulting to null so that any
 * subset can be supplied.
 */
package com.evtetra.business.content.models

data class ArtWorkData(
        val artworkClass: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val url: String? = null,
        val templateUrl: String? = null,
        val bestMatchUrl: String? = null,
        val mimeType: String? = null
)
