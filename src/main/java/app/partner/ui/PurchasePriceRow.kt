package app.partner.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.subscription.SubscriptionUtils
import app.pages.UiDefaults
import com.evtetra.business.content.models.PurchaseOption
import ro.orange.games.R

internal class PurchasePriceRow(
    private val option: PurchaseOption?,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Renders "/ <per> <duration>". A null option passes a null billingCycle to formatDuration
        // rather than skipping the row.
        val textValue =
            "/ ${stringResource(
                R.string.subscriptionPopupPer
            )} ${SubscriptionUtils.formatDuration(option?.billingCycle,true)}"
        val textColor = UiDefaults.colorPaletteProvider.current.subtleTextColor
        Text(text = textValue, color = textColor, fontSize = 14.sp, lineHeight = 15.sp)
    }
}
