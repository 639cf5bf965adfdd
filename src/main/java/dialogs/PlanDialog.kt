/*
 * Shows a subscription plan's details in a Material AlertDialog. Every plan field is optional, so
 * a null plan still shows a titled dialog. The price line is built before the dialog. The body
 * then stacks the plan name, price, description, discount, a fixed footer and the LegalLinks row,
 * which gets [texts] and [onPendingMessage] unchanged.
 */
package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import messages.PendingMessage
import ro.orange.games.R

/**
 * The details of a subscription plan: its name, price and price description, any discount, and the
 * legal links of [texts]. Confirming and dismissing both close it through their callbacks.
 */
@Composable
fun PlanDialog(
    texts: Map<String, String>?,
    plan: SubscriptionPlanModel?,
    onPendingMessage: ((PendingMessage) -> Unit)?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val price = listOfNotNull(plan?.priceAmountMain, plan?.priceAmountExt).joinToString("") +
        (plan?.priceCurrency?.let { " $it" } ?: "")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(plan?.title ?: plan?.planName ?: stringResource(R.string.proPlanTitle)) },
        text = {
            Column {
                plan?.planName?.let { Text(it, modifier = Modifier.padding(bottom = 8.dp)) }
                if (price.isNotBlank()) Text(price)
                plan?.priceDescription?.let { Text(it) }
                plan?.discount?.let { Text(it, color = colors.accent) }
                Text(stringResource(R.string.subPlanFooter), modifier = Modifier.padding(vertical = 8.dp))
                LegalLinks(texts, onPendingMessage)
            }
        },
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
        backgroundColor = colors.dialogBackground,
        contentColor = colors.dialogContent
    )
}
