/*
 * Holds the arguments for showPurchaseOptionItem so it can serve as a lazy list item content
 * lambda.
 */
package app.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PurchaseOption

internal class PurchaseOptionItems(
    private val options: List<PurchaseOption>,
    private val index: Int,
    private val onOptionClick: IntSelectionHandler,
    private val flags: Int,
    private val isEnabled: Boolean,
    private val subscription: CurrentUserSubscription?,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, radioIndex: Int) {
        // The item's position arrives as radioIndex and goes in third place; the item scope itself
        // is unused.
        showPurchaseOptionItem(
            options,
            index,
            radioIndex,
            onOptionClick,
            flags,
            isEnabled,
            subscription
        )
    }
}
