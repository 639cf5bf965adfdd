package app.dataprotection

import androidx.compose.ui.text.AnnotatedString
import app.ui.action.OpenPathAction
import messages.PendingMessage
import kotlin.jvm.internal.Lambda

/**
 * The tag only decides whether a click counts.
 */
class FaqLinkHandler(private val source: AnnotatedString, private val tag: String, private val onClick: ((PendingMessage) -> Unit)?) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Only react when the clicked offset carries an annotation with this tag
        source.getStringAnnotations(tag, offset, offset).firstOrNull() ?: return
        // The target path is fixed. A null onClick drops the click.
        onClick?.invoke(OpenPathAction("static-content/pages_info_faq"))
    }
}
