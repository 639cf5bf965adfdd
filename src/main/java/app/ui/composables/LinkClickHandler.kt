/*
 * A reusable click callback that looks up the annotation with its tag at a tapped offset and hands
 * it on.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import app.analytics.AppUtils

class LinkClickHandler(private val text: AnnotatedString, private val tag: String, private val pendingUrl: MutableState<String>) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // A tap outside any range tagged with tag yields null, and then nothing is dispatched.
        var annotation = text.getStringAnnotations(tag, p1, p1).firstOrNull()
        annotation?.let {
            AppUtils.dispatchEvent(AppUtils.provider.termsClicked())
            pagesUrlOpen(it.item) { pendingUrl.value = it.item }
        }
    }
}
