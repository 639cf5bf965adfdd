/*
 * A callable click handler. It looks up the first string annotation over the whole text that
 * carries the link's tag and passes it to the link's onClick; a null tag, no match, or no onClick
 * does nothing.
 */
package app.ui.composables

import androidx.compose.ui.text.AnnotatedString

class LinkClickAction(
    private val annotatedText: AnnotatedString,
    private val linkData: LinkTextData,
) : () -> Unit {

    override fun invoke() {
        // A missing tag matches no annotation
        linkData.tag
            ?.let { tag ->
                annotatedText
                    .getStringAnnotations(
                        tag = tag,
                        start = 0,
                        end = annotatedText.length,
                    ).firstOrNull()
            }
            ?.also {
                linkData.onClick?.invoke(it)
            }
    }
}
