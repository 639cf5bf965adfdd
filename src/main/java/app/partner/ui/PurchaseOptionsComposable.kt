package app.partner.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PurchaseOption

/**
 * Restart lambda that recomposes showPurchaseOptionItem with the captured arguments and flags.
 */
internal class PurchaseOptionsComposable(
    private val purchaseOptions: List<PurchaseOption>,
    private val index: Int,
    private val count: Int,
    private val onOptionClick: (Int) -> Unit,
    private val flags1: Int,
    private val isEnabled: Boolean,
    private val subscription: CurrentUserSubscription?,
    private val flags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        showPurchaseOptionItem(
            purchaseOptions,
            index,
            count,
            onOptionClick,
            flags1,
            isEnabled,
            subscription,
            p1,
            updateChangedFlags(flags2 or 1)
        )
    }
}
