/*
 * Shows the account screen's active subscriptions as a row of horizontally scrolling cards, each
 * with price, dates, credits and action buttons. accountContent keeps only active subscriptions
 * from the screen state and passes each one, together with that whole filtered list, to
 * subscriptionCard. If nothing is active it shows the empty-state content instead.
 * subscriptionCard builds its texts from the subscription and the config features, and it sends
 * button clicks as PendingMessage actions through the optional onComposeAction callback.
 * resolveChangeAction chooses between an upgrade, downgrade or change button from where the
 * current plan sits among its group's levels, and attributesSection draws the price line.
 */
package account

import messages.PendingMessage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.models.ConfigFeatures
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.SubscriptionTypeFlow
import app.account2.MyAccountState
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import common.LocalConfigFeatures
import app.pages.analytics
import app.pages.modifier as layoutStyle
import subscription.remote.models.PriceDto
import subscription.remote.models.SubscriptionState
import app.util.resolveStringOverride
import app.util.AppUtils.stringResourceWithOverride as stringResource
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.action.SubscriptionFlowAction
import app.ui.action.SubscriptionInfoAction
import plancard.ButtonInfo
import richtext.htmlText
import ro.orange.games.R
import app.ui.modifier.mergeWith as applyLayoutStyle
import app.ui.theme.appColors
import app.ui.theme.appTypography
import ui.render.ThrottledAction as ThrottledClick
import app.subscription.filterUnsubscribedLevels
import utils.formatDate
import app.subscription.formatDuration
import utils.getServiceNameHtml
import utils.getSubscriptionPrice
import app.subscription.getTrackContingent
import app.subscription.hasPartnerProductMetadata

@Composable
fun subscriptionCard(
    item: CurrentUserSubscription,
    listActiveSubscription: List<CurrentUserSubscription>,
    onComposeAction: ((PendingMessage) -> Unit)? = null,
    state: MyAccountState
) {

    // Card size comes from screen width: on a 360dp screen the card is 180dp wide with a minimum
    // height of 234dp (180 × 1.3, truncated to an Int).
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The ambient config features must be a ConfigFeatures, because the cast throws otherwise;
    // only its dateFormat is read below.
    val config = LocalConfigFeatures.current as ConfigFeatures
    val mobileHeight = (screenWidth / 2f).toInt()
    val unitHeight = (mobileHeight * 1.3).toInt()
    val formattedSubscriptionUnit =
        formatDuration(item.subscriptionType?.name.orEmpty())
    val distinctContingent = item.getTrackContingent()
    // A non-empty unit u from formatDuration becomes "/u" and is handed to the price section,
    // while an empty unit adds nothing, so no stray slash appears.
    val durationTitle =
        if (formattedSubscriptionUnit.isNotEmpty()) "/$formattedSubscriptionUnit" else ""
    val durationDescriptionField: String?
    val durationPrefix: String
    // A subscription tagged for cancellation shows its end date. Any other state shows the next
    // renewal date, labelled as a validity date when a track contingent exists and as automatic
    // renewal otherwise.
    if (item.state == SubscriptionState.TaggedForCancellation) {
        durationDescriptionField = item.endDate
        durationPrefix = stringResource(R.string.endDate)
    } else {
        durationDescriptionField = item.nextRenewalDate
        durationPrefix =
            if (distinctContingent != null)
                stringResource(R.string.subscriptionCardValidApp) else stringResource(R.string.automaticRenewal)
    }
    val autoRenewal = stringResource(R.string.automaticRenew)
    stringResource(R.string.subscriptionCardUnSubscribedBt)
    // Remote attributes are copied into Attributes objects for the helpers below, and the list
    // stays null when the type or its attributes are missing.
    val customAttributes: List<Attributes>? =
        item.subscriptionType?.attributes?.map { remoteAttr ->
            Attributes(
                remoteAttr.key,
                remoteAttr.value
            )
        }

    val serviceNameFromAttributes: String =
        getServiceNameHtml(customAttributes)

    // The {amount} placeholder is filled even without a contingent, but takeIf then discards that
    // text, so credits is null and the credit row is not drawn.
    val credits = stringResource(R.string.creditsLeft)
        .replace("{amount}", distinctContingent?.amount.toString())
        .takeIf { distinctContingent != null }

    // A null result from trialPriceText hides the trial line further down.
    val freeTrialMessage: AnnotatedString? =
        trialPriceText(
            item.trailPrice,
            customAttributes,
            stringResource(R.string.subscriptionPaidTrialDesc)
        )

    // The gradient radius is measured in pixels: 6 × 180 gives 1080 for a 180dp card.
    // fillMaxHeight works with the parent row's IntrinsicSize.Max height, so every card stretches
    // to the tallest card's height.
    Box(
        modifier = Modifier
            .background(
                Brush.radialGradient(
                    colors = listOf(appColors().primary, appColors().secondary),
                    radius = 6f * mobileHeight
                )
            )
            .width(mobileHeight.dp)
            .defaultMinSize(minHeight = unitHeight.dp)
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The service name comes as HTML from the attributes and is cut off after three
                // lines.
                htmlText(
                    modifier = Modifier.fillMaxWidth(),
                    text = serviceNameFromAttributes,
                    style = appTypography().h2.copy(
                        color = appColors().textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start
                    ),
                    maxLines = 3
                )
                if (credits != null) {
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_credit),
                            contentDescription = "Credit Icon",
                            modifier = Modifier
                                .size(18.dp)
                                .padding(end = 4.dp)
                        )
                        Text(
                            text = credits,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 14.sp,
                            maxLines = 1
                        )
                    }
                }
            }
            Divider(
                modifier = Modifier
                    .padding()
                    .background(appColors().textPrimary),
                color = appColors().textPrimary,
                thickness = 1.dp
            )

            // The price section appears only when getSubscriptionPrice finds a price.
            // durationTitle is passed in as attributesSection's serviceName argument.
            val priceType = getSubscriptionPrice(item)
            priceType?.let {
                attributesSection(it, customAttributes, durationTitle)
            }
            // The creation date is shown only when present; the label is trimmed and the date
            // formatted in UTC with the configured pattern.
            item.created?.let {
                Text(
                    text = stringResource(R.string.subscriptionCreatedDateLabel).trim() + formatDate(
                        it,
                        config.dateFormat,
                        utc = true
                    ),
                    modifier = Modifier,
                    style = appTypography().h1.copy(
                        color = appColors().textPrimary,
                        fontSize = 12.sp
                    )
                )
            }

            durationDescriptionField?.let {

                Text(
                    text = durationPrefix + formatDate(
                        it,
                        config.dateFormat,
                        utc = true
                    ),
                    modifier = Modifier,
                    style = appTypography().h1.copy(
                        color = appColors().textPrimary,
                        fontSize = 12.sp
                    )
                )
            }
            freeTrialMessage?.let {
                Text(
                    text = it,
                    modifier = Modifier,
                    style = appTypography().h1.copy(
                        color = appColors().textPrimary,
                        fontSize = 12.sp
                    )
                )
            }
            // The note needs a contingent and taggedForCancellation exactly false, so a null flag
            // hides it just like true does.
            if (distinctContingent != null && item.taggedForCancellation == false) {
                Text(
                    text = autoRenewal,
                    modifier = Modifier,
                    style = appTypography().h1.copy(
                        color = appColors().textPrimary.copy(alpha = 0.8f),
                        fontSize = 12.sp
                    )
                )
            }
            // The manage button appears only when the type's attributes carry partner product
            // metadata, and its click sends a SubscriptionInfoAction wrapping this subscription.
            if (item.subscriptionType?.attributes?.let { hasPartnerProductMetadata(it) } == true) {
                val buttonBackground = appColors().buttonBackground
                subscriptionActionButton(
                    modifier = Modifier
                        .background(buttonBackground)
                        .padding(vertical = 5.dp),
                    textId = R.string.subscriptionCardManageSubscriptionBt,
                    onClick = ThrottledClick {
                        onComposeAction?.invoke(SubscriptionInfoAction<CurrentUserSubscription>(item))
                    }
                )
            }
            // The weighted spacer takes up the leftover height, so the button row sits at the
            // bottom of every card whatever the content above it.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The unsubscribe button is always shown and always enabled.
                showSubscriptionButton(
                    textId = R.string.subscriptionCardUnSubscribedBt,
                    onAction = onComposeAction,
                    subscription = item,
                    enabled = true,
                    state = state
                )
                // The second button exists only when resolveChangeAction returns a ButtonInfo.
                resolveChangeAction(
                    item, listActiveSubscription
                )?.also { buttonInfo ->
                    subscriptionActionButton(
                        color = appColors().primary,
                        textId = buttonInfo.textId,
                        fontSize = 14.sp,
                        onClick = ThrottledClick {
                            // Nothing is sent when the subscription has no typeId. When the
                            // ButtonInfo has no ignored ids, the current typeId alone is used in
                            // its place.
                            item.typeId?.let { typeId ->
                                onComposeAction?.invoke(
                                    SubscriptionFlowAction<com.evtetra.business.content.models.SubscriptionTypeFlow>(
                                        buttonInfo.flow,
                                        buttonInfo.ignoredSubscriptionTypeIds ?: listOf(typeId.toLong()),
                                        SubscriptionPlanModel(currentSubscriptionId = item.id.toString())
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Works only on the first subscription type group's levels. It returns null when there are no
 * levels or when filterUnsubscribedLevels, checked against the other active subscriptions, leaves
 * none.
 */
fun resolveChangeAction(
    subscription: CurrentUserSubscription,
    listOfSubscriptions: List<CurrentUserSubscription>

): ButtonInfo? {
    val type = subscription.typeId
    val levels =
        subscription.subscriptionTypeGroup?.firstOrNull()?.levels ?: emptyList()
    if (levels.isEmpty()) return null

    val unsubscribedLevels =
        levels.filterUnsubscribedLevels(listOfSubscriptions)

    if (unsubscribedLevels.isEmpty())
        return null

    // The current level is the first one whose ids contain this typeId. If none matches, indexOf
    // gives -1 and the when below falls to null.
    val currentLevel = levels.firstOrNull { type?.toLong() in it.subscriptionTypeIds }
    val currentLevelIndex = levels.indexOf(currentLevel)
    // Every type id of the other levels is collected, so the follow-up flow gets them as ids to
    // ignore.
    val ignoredSubscriptionTypeIds = levels.asSequence()
        .filter { it != currentLevel }
        .flatMap { it.subscriptionTypeIds }
        .toList()

    // The branches are tested in order. With three levels, index 0 gives upgrade, 2 gives
    // downgrade and 1 gives change. With one level, index 0 is also the last index, but upgrade
    // wins. With two levels the middle range is empty.
    return when (currentLevelIndex) {
        0 -> ButtonInfo(
            textId = R.string.upgrade,
            flow = SubscriptionTypeFlow.UPGRADE,
            ignoredSubscriptionTypeIds = ignoredSubscriptionTypeIds
        )

        levels.size - 1 -> ButtonInfo(
            textId = R.string.downgrade,
            flow = SubscriptionTypeFlow.DOWNGRADE,
            ignoredSubscriptionTypeIds = ignoredSubscriptionTypeIds
        )

        in 1..<levels.size - 1 -> ButtonInfo(
            textId = R.string.change,
            flow = SubscriptionTypeFlow.SUBSCRIBE,
            ignoredSubscriptionTypeIds = ignoredSubscriptionTypeIds
        )

        else -> {
            null
        }
    }
}
@Composable
fun accountContent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    myState: Any? = null,
    onComposeAction: ((PendingMessage) -> Unit)? = null,
) {
    // Callers must pass a MyAccountState, because this cast throws for null or for any other type.
    val state = myState as MyAccountState
  // A subscription counts as shown when either its isActive flag is set or its state is Active.
  val subList =  state.currentUserSubscription.filter { it.isActive ||
            it.state == SubscriptionState.Active
    }


    state.let {
        // The title is read from the structure's data and passed through the string override, and
        // it is shown whether or not the list is empty.
        val emptySubheadline = structure.data["title"].asString.resolveStringOverride()
        // An empty list centres the title and empty-state content, while cards get 16dp gaps
        // between items.
        val verticalArrangement =
            if (subList.isEmpty()) Arrangement.Center else Arrangement.spacedBy(16.dp)
        // A missing analytics entry, or any failure while reading it, falls back to an empty path.
        val emptySubscriptionPath = runCatching {
            structure.analytics
                ?.get("emptySubscriptionPath")
                ?.asString
        }.getOrNull() ?: ""

        Column(
            modifier = modifier
                .applyLayoutStyle(structure.layoutStyle)
                .fillMaxWidth(),
            verticalArrangement = verticalArrangement
        ) {
            Text(
                text = emptySubheadline,
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.titleText,
                fontSize = 16.sp
            )
            // Measuring the row at IntrinsicSize.Max gives all cards one common height, and the
            // horizontal scroll lets wider content pan sideways.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each card gets the full filtered list, which resolveChangeAction uses to find
                // levels not yet subscribed.
                subList.forEach {
                    subscriptionCard(
                        item = it,
                        listActiveSubscription = subList,
                        onComposeAction = onComposeAction,
                        state = state
                    )
                }
            }

            // Only the empty case adds the subscribe prompt and a 2dp divider below it.
            if (subList.isEmpty()) {
                 emptyStateContent(
                    showSubscriptionButton = true,
                    onAction = onComposeAction,
                    emptySubscriptionPath = emptySubscriptionPath
                )
                Divider(
                    color = LocalAppColors.current.divider,
                    thickness = 2.dp
                )
            }
            Spacer(modifier = Modifier.height(9.dp))
        }
    }
}


/**
 * Draws one line of text whose content is built entirely by formatPrice from the price, the
 * attributes and the serviceName argument.
 */
@Composable
private fun attributesSection(
    price: PriceDto,
    attributes: List<Attributes>?,
    serviceName: String
) {
    Text(
        text = formatPrice(price = price, attributes = attributes, serviceName = serviceName),
        modifier = Modifier.padding(),
        style = LocalAppTypography.current.h2.copy(
            color = LocalAppColors.current.textPrimary,
            fontSize = 15.sp
        )
    )
}
