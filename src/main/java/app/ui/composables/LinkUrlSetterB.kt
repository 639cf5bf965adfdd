/*
 * A no-argument callback that copies a clicked annotation range's item into shared pending-URL
 * state.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

class LinkUrlSetterB(private val range: AnnotatedString.Range<String>, private val pendingUrl: MutableState<String>) : () -> Unit {
    override fun invoke() {
        pendingUrl.value = range.item
    }
}
