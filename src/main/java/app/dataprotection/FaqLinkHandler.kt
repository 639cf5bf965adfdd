package app.dataprotection

import app.ui.action.OpenPathAction
import event.PendingMessage
import kotlin.jvm.internal.Lambda

/**
 * The tag only decides whether a click counts.
 */
class FaqLinkHandler(private val source: d2.b_2, private val tag: String, private val onClick: ((PendingMessage) -> Unit)?) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Only react when the clicked offset carries an annotation with this tag
        hz.w_2.a0(source.a(tag, offset, offset)) ?: return
        // The target path is fixed. A null onClick drops the click.
        onClick?.invoke(OpenPathAction("static-content/pages_info_faq"))
    }
}
