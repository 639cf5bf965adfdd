package app.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PurchaseOption

internal class PurchaseOptionItems(
    private val options: List<PurchaseOption>,
    private val index: Int,
    private val onOptionClick: IntSelectionHandler,
    private val flags: Int,
    private val isEnabled: Boolean,
    private val subscription: CurrentUserSubscription?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, radioIndex: Int, p3: Composer, p4: Int) {
        var changed = p4
        // If the caller did not settle radioIndex's change bits, mark it 32 when changed and 16
        // when the same.
        if (changed and 0x70 == 0) {
            changed = changed or if (p3.changed(radioIndex)) 32 else 16
        }
        // An unchanged radioIndex lets the whole item group be skipped while the composer is
        // skipping.
        if (changed and 0x2d1 == 144 && p3.skipping) {
            p3.skipToGroupEnd()
        } else {
            showPurchaseOptionItem(
                options,
                index,
                radioIndex,
                onOptionClick,
                flags,
                isEnabled,
                subscription,
                p3,
                changed shl 3 and 0x380 or 0x200008
            )
        }
    }
}
