/*
 * Holds one clickable link's text, annotation tag, annotation value and click handler.
 */
package app.ui.composables

import androidx.compose.ui.text.AnnotatedString

data class LinkTextData(
    val text: String,
    val tag: String?,
    val annotation: String? = "",
    val onClick: ((AnnotatedString.Range<String>) -> Unit)?,
)
