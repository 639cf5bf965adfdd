/*
 * Fills a lazy list with six items in a fixed order: a title LabelItem, a HeaderItem with the
 * message, the shared recommend-steps content, a LabelItem2 with the cancel label, the shared
 * settings-steps content, and a purchase-option item.
 */
package app.dataprotection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.AnnotatedString
import messages.PendingMessage

class LogoutLazyColumnContent(
    val title: String,
    val message: String,
    val cancelLabel: String,
    val textStyle: AnnotatedString,
    val confirmLabel: String,
    val onDismiss: ((PendingMessage) -> Unit)?
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        p1.item(
            content = { LabelItem(title).Item() }
        )
        p1.item(
            content = HeaderItem(message)
        )
        p1.item(
            content = DialogComposables.recommendStepsContent
        )
        p1.item(
            content = LabelItem2(cancelLabel)
        )
        p1.item(
            content = DialogComposables.settingsStepsContent
        )
        // Each message from PurchaseOptionItem is forwarded to onDismiss, and it is dropped when
        // onDismiss is null.
        p1.item(
            content = { PurchaseOptionItem(textStyle, confirmLabel) { onDismiss?.invoke(it) }(this) }
        )
    }
}
