/*
 * Draws a subscription call-to-action as text inside a clickable box. The subscription's state and
 * the caller's flags decide whether it is enabled, which colour it uses and whether it shows any
 * text. A click either opens the cancel URL from the subscription type's attributes, or hands one
 * of three actions to pendingMessage. The price and billing cycle for that action are computed
 * from the same subscription when the button is composed.
 */
package account

import app.account2.MyAccountState
import app.ui.action.OpenSearchAction
import app.ui.action.SubscriptionAction
import action.SubscriptionIdAction
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import subscription.remote.models.SubscriptionState
import app.pages.UiDefaults
import messages.PendingMessage
import ui.render.ThrottledAction
import ro.orange.games.R
import app.subscription.PageUtils
import app.subscription.formatDuration
import app.subscription.getServiceCurrency
import app.subscription.isExternalSubscriptionFlowEnabled
import java.util.Currency

@Composable
fun showSubscriptionButton(id: Int, pendingMessage: ((PendingMessage) -> Unit)? = null,
                           subscription: CurrentUserSubscription, disabled: Boolean = false, selfcare: Boolean = false, clickable: Boolean,
                           state: MyAccountState) {
    // A missing id falls back to 0 and a missing type id to Long.MIN_VALUE, so both actions always
    // receive a number.
    val subscriptionId = subscription.id?.toLong() ?: 0
    val typeId = subscription.typeId?.toLong() ?: Long.MIN_VALUE
    val subTypeName = subscription.subscriptionType?.name + formatDuration(subscription.subscriptionType?.billingCycle)
    val subAttr = subscription.subscriptionType?.attributes?.map { Attributes(it.key, it.value) }
    val freeCycle = formatDuration(subscription.subscriptionType?.billingCycle)
    // Currency symbol followed by the amount with the configured decimal separator
    val freePrice = subscription.price?.let { price ->
        val currencyString = subAttr.getServiceCurrency()
        val amount = price.value?.toString()
                ?.replace(".", UiDefaults.placeholderProvider.current?.priceSeparator ?: ".")
        val currencySymbol = try {
            Currency.getInstance(currencyString).symbol
        } catch (e: Throwable) {
            currencyString
        }
        currencySymbol + amount
    }
    // An active subscription marked for cancellation in either the flag or the sub-state disables
    // the button. So do the disabled and selfcare flags, whatever the state.
    val enabled = (subscription.state != SubscriptionState.Active || (subscription.taggedForCancellation != true &&
            subscription.subState != SubscriptionState.TaggedForCancellation)) && !(disabled || selfcare)
    // Cases are checked in order. Enabled and clickable uses accent. Enabled alone uses secondary.
    // Disabled and not clickable uses muted. Disabled but clickable uses accent at 30% alpha.
    val textColor = when {
        enabled && clickable -> {
            UiDefaults.colorPaletteProvider.current.accent
        }
        enabled -> {
            UiDefaults.colorPaletteProvider.current.secondary
        }
        !clickable -> {
            UiDefaults.colorPaletteProvider.current.muted
        }
        else -> {
            UiDefaults.colorPaletteProvider.current.accent.copy(alpha = 0.3f)
        }
    }
    // A disabled button keeps its box but shows no text.
    val buttonText = if (enabled) stringResource(id) else ""
    val hasCancelUrl = id == R.string.subscriptionCardUnSubscribedBt
    val context = LocalContext.current
    Box(modifier = Modifier
            .padding(vertical = 5.dp)
            .clickable(enabled = enabled,
                    onClick = ThrottledAction({
                        // For the unsubscribe label, a CANCEL_URL attribute is opened with a view
                        // intent. Without one, the subscription id is sent as a message instead.
                        if (hasCancelUrl) {
                            subAttr?.firstOrNull { it.key == AttributeTypes.CANCEL_URL.value }?.value?.let { url ->
                                Intent(Intent.ACTION_VIEW).apply {
                                    data = Uri.parse(url)
                                }.also { context.startActivity(it) }
                            } ?: pendingMessage?.invoke(SubscriptionIdAction(subscriptionId))
                        } else {
                            // Nothing happens when no pendingMessage callback is given.
                            pendingMessage?.let {
                                // When the external subscription flow is enabled for the config
                                // structure, search is opened instead of the subscription action.
                                it(if (state.configStructure?.let { isExternalSubscriptionFlowEnabled(it, context) } == true) {
                                    OpenSearchAction()
                                } else {
                                    SubscriptionAction(typeId,
                                            PageUtils.getStructureProperty(state.configStructure, "silentSubscription", "popups", false).toBoolean(),
                                            subTypeName, freePrice ?: "", freeCycle)
                                })
                            }
                        }
                    }))) {
        Text(text = buttonText, style = UiDefaults.freshStateProvider.current.h2.copy(color = textColor,
                fontSize = 17.sp, fontWeight = PageUtils.toFontWeight(integerResource(R.integer.ctaBold))))
    }
}
