/*
 * Streaming url paired with a flag marking whether it is a preview.
 */
package com.evtetra.business.content.models

data class MediaArticleStreaming(val url: String, val isPreview: Boolean)
