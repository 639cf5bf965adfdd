package account

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.SubscriptionTrialPrice
import subscription.remote.models.PriceDto

/** The price texts of PriceText.kt, under the names the subscription cards call them by. */
internal object PriceUtils {
    /** The trial line of a subscription, or null when its trial is over. */
    @Composable
    fun trialPriceText(trialPrice: SubscriptionTrialPrice?, attributes: List<Attributes>?, subscriptionFreeTrialDesc: String): AnnotatedString? =
        account.trialPriceText(trialPrice, ArrayList(attributes.orEmpty()), subscriptionFreeTrialDesc)

    /** The price in the service's currency, followed by its billing [period]. */
    @Composable
    fun formatPrice(priceDto: PriceDto?, attributes: List<Attributes>?, period: String): AnnotatedString =
        account.formatPrice(priceDto = priceDto, serviceAttributes = attributes.orEmpty(), suffix = period)
}

/** The subscription card's action button, under the names the cards call it by. */
@Composable
internal fun SubscriptionButton(
    textId: Int,
    onAction: ((messages.PendingMessage) -> Unit)?,
    subscription: com.evtetra.business.content.models.CurrentUserSubscription,
    isDisabled: Boolean = false,
    isHighlighted: Boolean = false,
    state: app.account2.MyAccountState
) = showSubscriptionButton(
    id = textId, pendingMessage = onAction, subscription = subscription,
    disabled = isDisabled, selfcare = isHighlighted, clickable = !isDisabled, state = state
)

/** [showSubscriptionButton] as the account card calls it: an enabled button is clickable. */
@Composable
internal fun showSubscriptionButton(
    textId: Int,
    onAction: ((messages.PendingMessage) -> Unit)?,
    subscription: com.evtetra.business.content.models.CurrentUserSubscription,
    enabled: Boolean,
    state: app.account2.MyAccountState
) = showSubscriptionButton(
    id = textId, pendingMessage = onAction, subscription = subscription,
    disabled = !enabled, clickable = enabled, state = state
)
