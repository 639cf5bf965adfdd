package account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.util.AppUtils
import com.evtetra.business.content.models.Attributes
import messages.PendingMessage
import subscription.remote.models.PriceDto

/** A subscription card's text action: the string [textId] in [color], tapped through [onClick]. */
@Composable
internal fun subscriptionActionButton(
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.textPrimary,
    textId: Int,
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit
) {
    Text(
        text = AppUtils.stringResourceWithOverride(textId),
        modifier = modifier.clickable(onClick = onClick).padding(horizontal = 8.dp),
        color = color,
        fontSize = fontSize
    )
}

/** The price of a card: [price] in the service's currency, followed by [serviceName] (its billing period). */
@Composable
internal fun formatPrice(price: PriceDto, attributes: List<Attributes>?, serviceName: String): AnnotatedString =
    formatPrice(priceDto = price, serviceAttributes = attributes.orEmpty(), suffix = serviceName)

/** The account's empty state, under the names the subscription list calls it by. */
@Composable
internal fun emptyStateContent(showSubscriptionButton: Boolean, onAction: ((PendingMessage) -> Unit)?, emptySubscriptionPath: String) =
    EmptyStateContent(showButton = showSubscriptionButton, onClick = onAction, redirectionUrl = emptySubscriptionPath)

/** The trial line for attributes that may be missing. */
@Composable
internal fun trialPriceText(
    trialPrice: com.evtetra.business.content.models.SubscriptionTrialPrice?,
    serviceAttributes: List<Attributes>?,
    subscriptionFreeTrialDesc: String
): AnnotatedString? = trialPriceText(trialPrice, ArrayList(serviceAttributes.orEmpty()), subscriptionFreeTrialDesc)
