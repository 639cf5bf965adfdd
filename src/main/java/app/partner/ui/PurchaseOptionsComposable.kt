/*
 * Packages a fixed call to showPurchaseOptionItem as a no-argument composable, so the same
 * arguments are used on every recomposition.
 */
package app.partner.ui

import androidx.compose.runtime.Composable
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PurchaseOption

/**
 * Redraws showPurchaseOptionItem with the captured arguments.
 */
internal class PurchaseOptionsComposable(
    private val purchaseOptions: List<PurchaseOption>,
    private val index: Int,
    private val count: Int,
    private val onOptionClick: (Int) -> Unit,
    private val flags1: Int,
    private val isEnabled: Boolean,
    private val subscription: CurrentUserSubscription?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The stored count fills the slot where PurchaseOptionItems passes the lazy item position,
        // and the click handler is a plain function rather than an IntSelectionHandler.
        showPurchaseOptionItem(
            purchaseOptions,
            index,
            count,
            onOptionClick,
            flags1,
            isEnabled,
            subscription
        )
    }
}
