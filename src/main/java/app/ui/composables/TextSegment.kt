package app.ui.composables

/** One piece of a linked text: plain [text], or with the [tag] "link" a link to [url]. */
data class TextSegment(
    val tag: String?,
    val text: String,
    val url: String? = null,
)
