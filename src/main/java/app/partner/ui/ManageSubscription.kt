package app.partner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.subscription.getSubscriptionPartnerOptions
import app.ui.theme.AppTheme
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerOption
import plancard.markSelectedOptions
import ro.orange.games.R

/**
 * Where a subscriber changes the partner offers bundled with [subscription]. The [partnerOptions]
 * of its type are listed with the current ones ticked; [options] holds the allowed number of
 * picks per subscription type id. The confirm button shows once the pick is allowed and differs
 * from the current one, and reports the subscription id with the picked option ids.
 */
@Composable
fun ManageSubscription(
    onOptionsSelected: (String, List<String>) -> Unit,
    onDismiss: () -> Unit,
    subscription: CurrentUserSubscription?,
    partnerOptions: List<PartnerOption>,
    options: List<Pair<IntRange, String>>?,
) {
    val current = remember(subscription) { subscription.getSubscriptionPartnerOptions() }
    val selected = remember(subscription) { mutableStateOf(current) }
    val showConfirm = remember(subscription) { mutableStateOf(false) }
    val onSelectionChange = remember(subscription) {
        SubscriptionOptionsUpdater(options, current, subscription, showConfirm, selected)
    }
    val onConfirm = remember(subscription) { PartnerNamesReporter(onOptionsSelected, subscription, selected) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.cardBackground)
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.subscriptionCardManageSubscriptionBt),
                style = AppTheme.typography.h6.copy(color = AppTheme.colors.textPrimary)
            )
            PartnerOptionList(
                list = markSelectedOptions(partnerOptions, current),
                onSelectedListChange = onSelectionChange
            )
            if (showConfirm.value) {
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent)
                ) {
                    Text(text = stringResource(R.string.confirm))
                }
            }
        }
    }
}
