/*
 * A click action that writes its voucher into shared mutable state, so that readers of that state
 * recompose.
 */
package voucher.ui

import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The state is in-projected because this action only writes ArticleModel values into it and never
 * reads them.
 */
class SelectVoucherAction(
    private val selectedVoucher: MutableState<in ArticleModel>,
    private val voucher: ArticleModel
) : () -> Unit {
    override fun invoke() {
        selectedVoucher.value = voucher
    }
}
