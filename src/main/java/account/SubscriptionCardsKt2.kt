/*
 * Shows a horizontally scrolling row of cards for a user's inactive or cancelled subscriptions.
 * SubscriptionGroups reads the account state and splits its subscriptions into active ones and
 * inactive or cancelled ones. It renders up to five of the inactive or cancelled ones, each
 * through SubscriptionCard. Each card shows a service name, a price line drawn by
 * SubscriptionDetails, an end date, an optional trial-price line and a renew button. The button is
 * disabled when an active subscription shares the card's category, and the bt callback passes
 * unchanged from the group to every card's button.
 */
package account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.SerializationUtils
import common.LocalConfigFeatures
import app.util.AppUtils as StringUtils
import app.subscription.PageUtils as DateUtils
import app.subscription.SubscriptionUtils
import app.expandable.text.StyledText
import app.auth.models.ConfigFeatures
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import subscription.remote.models.PriceDto
import subscription.remote.models.SubscriptionState
import subscription.remote.models.SubscriptionType
import app.account2.MyAccountState

@Composable
fun SubscriptionCard(
    subscription: CurrentUserSubscription?,
    bt: ((PendingMessage) -> Unit)? = null,
    state: MyAccountState,
    isDisabled: Boolean = false
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val type = LocalConfigFeatures.current as ConfigFeatures
    // Card width is half the screen width, truncated to whole dp; a 411 dp screen gives 205.5,
    // then 205 dp, so about two cards show before the row scrolls.
    val cardWidthDp = ((screenWidth.toFloat()) / 2f).toInt()

    // A missing subscription type fails the cast
    val subscriptionType = (subscription?.subscriptionType ?: emptyList<Any>()) as SubscriptionType
    val period = SubscriptionUtils.formatDuration(subscriptionType.billingCycle)
    // An empty period yields an empty suffix, so no lone slash is drawn; otherwise the period gets
    // a leading slash.
    val priceText = if (period.isNotEmpty()) "/$period" else ""

    val invalidMessage = stringResource(R.string.subscriptionCardInvalidApp)
    val invalidBtMessage = stringResource(R.string.subscriptionCardInvalidRenewBt)

    // Null when the subscription, its type or its attributes are null, and downstream helpers
    // receive that null unchanged.
    val attr: List<Attributes>? = subscription?.subscriptionType?.attributes?.map {
        Attributes(it.key, it.value)
    }

    // A null result means no trial line is drawn.
    val trialPrice = PriceUtils.trialPriceText(
        subscription?.trailPrice,
        attr,
        stringResource(R.string.subscriptionTrialPeriodEnded))

    // RoundedCornerShape(4) takes a percentage of the card size, not dp; the border is onSurface
    // at 16% alpha.
    Box(
        modifier = Modifier
            .border(1.dp, SerializationUtils.colors.onSurface.copy(alpha = 0.16f), RoundedCornerShape(4))
            .width(width = cardWidthDp.dp)
    ) {
        // fillMaxHeight works with the parent Row's IntrinsicSize.Max height, so every card in the
        // row grows to the tallest card's height.
        Column(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                StyledText(
                    modifier = Modifier.fillMaxWidth(),
                    text = SubscriptionUtils.getServiceNameHtml(attr).toString(),
                    style = SerializationUtils.typography.h2.copy(
                        color = SerializationUtils.colors.onSurface,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Start
                    ),
                    maxLines = 3
                )
            }

            // ✅ Divider above subscription section
            Divider(
                modifier = Modifier.padding(vertical = 0.dp).background(SerializationUtils.colors.onSurface),
                color = SerializationUtils.colors.onSurface,
                thickness = 1.dp
            )

            (subscription?.price ?: subscription?.subscriptionType?.price)?.let {
                // The subscription's own price is preferred, and its type's price is the fallback;
                // with neither, no price line appears.
                SubscriptionDetails(priceDto = it, attributes = attr, period = priceText)
            }

            // Drawn only when an end date exists, formatted with the date format from
            // LocalConfigFeatures.
            subscription?.endDate?.let {
                Text(
                    modifier = Modifier,
                    text = "$invalidMessage" + "" + DateUtils.formatDate(it, type.dateFormat, true),
                    style = SerializationUtils.typography.h4.copy(color = SerializationUtils.colors.onSurfaceVariant)
                )
            }

            trialPrice?.let {
                Text(
                    modifier = Modifier,
                    text = it,
                    style = SerializationUtils.typography.h4.copy(color = SerializationUtils.colors.onSurfaceVariant)
                )
            }

            // The weighted spacer takes all leftover height, pinning the button to the card's
            // bottom across cards of equal height.
            Spacer(modifier = Modifier.weight(1f))

            SubscriptionButton(
                R.string.subscriptionCardInvalidRenewBt,
                bt,
                subscription!!,
                isDisabled = isDisabled,
                isHighlighted = false,
                state = state
            )
        }
    }
}

@Composable
fun SubscriptionGroups(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    config: Any? = null,
    bt: ((PendingMessage) -> Unit)? = null
) {
    // The config must be a MyAccountState, or this cast throws ClassCastException.
    val state = config as MyAccountState
    val title = StringUtils.resolveStringOverride(structure.data["title"].asString)

    // A subscription counts as active if either its flag or its state says so. One flagged active
    // but in the Cancelled state lands in both lists.
    val basicConfigs = state.currentUserSubscription.filter {
        it.isActive || it.state == SubscriptionState.Active
    }

    // Inactive or cancelled subscriptions, latest end date first
    val subscriptions = state.currentUserSubscription.filter {
        // Sorting runs before distinctBy, so for a repeated id the copy with the latest end date
        // survives. Entries with no end date get a null key and sort last, and take keeps at most
        // five.
        !it.isActive || it.state == SubscriptionState.Cancelled
    }
        .sortedByDescending { it.endDate?.let { date -> DateUtils.parseDate(date, null) } }
        .distinctBy { it.id }
        .take(5)

    // With no inactive or cancelled subscriptions, nothing is drawn at all, not even the title.
    if (subscriptions.isEmpty()) return

    Box {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = SerializationUtils.typography.h2.copy(color = SerializationUtils.colors.onSurface)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                subscriptions.forEach {
                    SubscriptionCard(
                        subscription = it,
                        bt = bt,
                        state = state,
                        isDisabled = SubscriptionUtils.getSubscriptionCategory(it) in
                            basicConfigs.map { item -> SubscriptionUtils.getSubscriptionCategory(item) })
                }
            }

            // Adds 9 dp below the row, after the column's own 16 dp spacing.
            Spacer(modifier = Modifier.height(9.dp))
        }
    }
}

@Composable
fun SubscriptionDetails(priceDto: PriceDto, attributes: List<Attributes>?, period: String) {
    // The formatted price includes the period suffix built by the caller, such as a leading slash
    // and period, or nothing.
    val price = PriceUtils.formatPrice(priceDto, attributes = attributes, period = period)
    Text(
        modifier = Modifier.padding(vertical = 0.dp),
        text = price,
        style = SerializationUtils.typography.h2.copy(
            color = SerializationUtils.colors.onSurface,
            fontSize = 15.sp
        )
    )
}
