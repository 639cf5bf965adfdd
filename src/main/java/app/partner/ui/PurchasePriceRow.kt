/*
 * Displays the billing-period suffix of a price in 14 sp subtle-colored text.
 */
package app.partner.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.subscription.SubscriptionUtils
import app.pages.UiDefaults
import com.evtetra.business.content.models.PurchaseOption
import ro.orange.games.R

@Composable
internal fun PurchasePriceRow(
    option: PurchaseOption?,
) {
        // Builds "/ ", the localized per word, a space and the formatted billing cycle; a null
        // option still renders and passes a null cycle to formatDuration.
        val textValue =
            "/ ${stringResource(
                R.string.subscriptionPopupPer
            )} ${SubscriptionUtils.formatDuration(option?.billingCycle,true)}"
        val textColor = UiDefaults.colorPaletteProvider.current.subtleTextColor
        Text(text = textValue, color = textColor, fontSize = 14.sp, lineHeight = 15.sp)
}
