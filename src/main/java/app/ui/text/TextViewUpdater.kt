/*
 * Renders markdown into a TextView and can clear its link movement. It then reports the layout's
 * line count from a posted callback, using 0 when layout is null.
 */
package app.ui.text

import android.widget.TextView
import io.noties.markwon.Markwon

class TextViewUpdater(val linkStyler: Markwon, val text: String, val disableLinks: Boolean, val onLayout: ((Int) -> Unit)?, val maxLines: Int) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        linkStyler.setMarkdown(textView, text)
        if (disableLinks) textView.movementMethod = null
        onLayout?.let { textView.post { it(textView.layout?.lineCount ?: 0) } }
        textView.maxLines = maxLines
    }
}
