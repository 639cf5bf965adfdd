/*
 * Draws the purchase area of a subscription or content screen with Jetpack Compose. There are
 * three cases: a partner option list, a selectable list of subscription plans, or a single price
 * block for one piece of content. Below that it can add a call-to-action text for the chosen plan.
 * Selection is never stored here. The caller passes the selected index in as
 * lastSubscriptionSelected and gets new choices back through the callbacks, so a row's highlight
 * only moves when the caller feeds the new index back.
 */
package app.partner.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerOption
import com.evtetra.business.content.models.PurchaseOption
import app.subscription.attributeLabels
import app.subscription.currencyCode
import app.subscription.isContingentSubscription
import app.subscription.isUpgradeFrom
import app.subscription.subscriptionInfo
import app.subscription.subscriptionTitle
import app.connector.isBestValue
import app.connector.isDtoType
import app.ui.structure.ActionButton
import app.font.FormattedText
import app.pages.UiDefaults
import app.pages.UiDefaults.zeroProvider as LocalLocaleProvider
import app.pages.LocalRemoteConfiguration
import java.util.Currency
import ro.orange.games.R

/**
 * Picks one of three layouts. A non-empty partnerOptions list wins over everything else. Otherwise
 * isContentPurchase chooses between the plan list and the price of the first option only. The lazy
 * list is capped at half the screen height, so a screen 800dp tall gives at most 400dp before it
 * scrolls.
 */
@Composable
fun PurchaseOptionsSection(
    isContentPurchase: Boolean = false,
    sortedSubscriptions: List<PurchaseOption>,
    consumeOptions: List<ConsumeOption>,
    lastSubscriptionSelected: Int,
    contentType: String,
    consume: Boolean = false,
    currentUserSubscriptions: List<CurrentUserSubscription>,
    onSubscriptionSelected: (Int) -> Unit,
    partnerOptions: List<PartnerOption>?,
    onPartnerOptionsSelected: (List<PartnerOption>) -> Unit,
) {

    // Only the first contingent subscription is kept. Each plan row uses it to decide whether it
    // should show upgrade info instead of the usual info.
    val contingentSubscription = currentUserSubscriptions.firstOrNull {
        it.isContingentSubscription()
    }

    // Partner options replace the regular purchase options entirely.
    partnerOptions?.takeIf { it.isNotEmpty() }?.let {
        // The return after this list means the Column below is never composed. A null or empty
        // partnerOptions list falls through to the normal layout.
        PartnerOptionList(
            list = it,
            onSelectedListChange = { options -> onPartnerOptionsSelected(options) },
        )
        return
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = (LocalConfiguration.current.screenHeightDp / 2).dp)
                .padding(top = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Plan mode shows a header and then one selectable row per sorted option.
            if (!isContentPurchase) {
                val onSelect: (Int) -> Unit = { onSubscriptionSelected(it) }
                // indexOf(null) gives -1 when no option is marked best value, so no row gets the
                // badge. With options A, B and C where only B is best, bestIndex is 1.
                val bestIndex = runCatching {
                    sortedSubscriptions.indexOf(sortedSubscriptions.firstOrNull { it.isBestValue() })
                }.getOrDefault(0)
                item { SubscriptionsHeader() }
                items(sortedSubscriptions.size) { index ->
                    PurchaseOptionRow(
                        options = sortedSubscriptions,
                        selectedIndex = lastSubscriptionSelected,
                        index = index,
                        onSubscriptionSelected = onSelect,
                        bestIndex = bestIndex,
                        consume = consume,
                        contingentSubscription = contingentSubscription,
                    )
                }
            } else {
                // Content mode uses only the first option's amount and currency. With an empty
                // list nothing is drawn inside the lazy list.
                val firstOption = sortedSubscriptions.firstOrNull()
                if (firstOption != null) {
                    val amount = firstOption.amount
                    val parts = amount?.toString()?.split(".") ?: emptyList()
                    val units = parts.firstOrNull()
                    // The amount's string form is split at the dot into whole units and a
                    // fraction. The fraction is read as a number, so its leading zeros are lost.
                    val decimals = if (parts.size > 1) parts.last().toInt() else 0
                    // Cents are always shown with two digits.
                    val cents = when {
                        // Worked cases: "4.25" gives decimals 25, over 9, so "25". "4.05" gives
                        // decimals 5, but the raw part "05" has two characters, so "05". "4.5"
                        // gives 5 with a one-character part, so "50". "4.0", or a missing
                        // fraction, gives "00".
                        decimals > 9 -> decimals.toString()
                        parts.size > 1 && parts.last().length > 1 -> parts.last()
                        else -> "${decimals}0"
                    }
                    // Currency.getInstance throws for a code it does not know. In that case the
                    // raw currency string from the option is shown instead of a symbol.
                    val currency = runCatching {
                        Currency.getInstance(firstOption.currency).symbol
                    }.getOrDefault(firstOption.currency)

                    // Four music and audio types get the consume-option row with its divider.
                    // Every other type gets the generic price row, followed by attributes or a
                    // description.
                    when (contentType) {
                        "PLAYLIST",
                        "ALBUM",
                        "FULL_TRACK_MUSIC",
                        "AUDIO_BOOK",
                        -> {
                            val unitsText = units.toString()
                            val currencyText = currency.toString()
                            item {
                                ConsumeOptionRow(
                                    isActive = consume,
                                    consumeOptions = consumeOptions,
                                    title = unitsText,
                                    subtitle = cents,
                                    detail = currencyText,
                                )
                            }
                            item { ConsumeOptionDivider(consumeOptions) }
                        }

                        else -> {
                            println("subs--> ${Gson().toJson(sortedSubscriptions)}")
                            val unitsText = units.toString()
                            val currencyText = currency.toString()
                            val currentSubscription = sortedSubscriptions.firstOrNull()
                            item {
                                PurchaseDetailsRow(
                                    prefix = unitsText,
                                    isActive = consume,
                                    middle = cents,
                                    suffix = currencyText,
                                )
                            }
                            item { PurchaseDivider() }
                            // In consume mode the attributes row is shown. Otherwise the price row
                            // appears only when the first option has a non-empty description.
                            if (consume) {
                                item { PurchaseAttributesRow(currentSubscription) }
                            } else if (!currentSubscription?.description.isNullOrEmpty()) {
                                item { PurchasePriceRow(currentSubscription) }
                            }
                        }
                    }
                }
            }
        }
        // An index outside the list, such as -1 before anything is chosen, yields null instead of
        // throwing.
        val selectedOption = runCatching {
            sortedSubscriptions[lastSubscriptionSelected]
        }.getOrNull()
        // This sits outside the LazyColumn, so it stays below the capped list and does not scroll
        // with it.
        PurchaseOptionItem(
            consume = consume,
            purchaseOption = selectedOption,
            hasConsumeOptions = consumeOptions.isNotEmpty(),
        )
    }
}

/**
 * Draws nothing unless consume is true. A DTO-type option, or any consume options, gets StyledText
 * with its default text. Otherwise it shows the option's service-above-CTA attribute, looked up by
 * the type's value with the current locale appended. If that attribute is missing, nothing is
 * drawn.
 */
@Composable
fun PurchaseOptionItem(
    consume: Boolean,
    purchaseOption: PurchaseOption?,
    hasConsumeOptions: Boolean,
) {
    val purchaseAttributes = purchaseOption?.attributes
    if (consume) {
        when {
            // isDtoType is called on the possibly null option, so this branch is checked even when
            // no plan is selected.
            purchaseOption.isDtoType() || hasConsumeOptions -> {
                StyledText(color = UiDefaults.colorPaletteProvider.current.textColor)
            }

            else -> {
                val serviceCta = purchaseAttributes?.let { attributes ->
                    val key = AttributeTypes.SERVICE_ABOVE_CTA.value
                    val localeProvider = LocalLocaleProvider.current
                    attributes.firstOrNull {
                        it.key == key + localeProvider?.getLocale()
                    }?.value
                }
                if (serviceCta != null) {
                    StyledText(
                        text = serviceCta,
                        color = UiDefaults.colorPaletteProvider.current.textColor,
                    )
                }
            }
        }
    }
}

/**
 * Draws one selectable plan card. It has a radio icon, a title, an optional superscript position
 * and info line, and the price on the right. Clicking the card or the radio icon reports the same
 * index.
 */
@Composable
private fun PurchaseOptionRow(
    options: List<PurchaseOption>,
    selectedIndex: Int,
    index: Int,
    onSubscriptionSelected: (Int) -> Unit,
    bestIndex: Int,
    consume: Boolean,
    contingentSubscription: CurrentUserSubscription?,
) {
    val configuration = LocalRemoteConfiguration.current
    val option = options[index]
    // Falls back to the plain option name when subscriptionTitle gives null for this consume mode.
    val title = option.subscriptionTitle(consume) ?: options[index].name
    val selected = selectedIndex == index
    val attributes = options[index].attributes
    // The position is 1-based, so the first row shows a superscript 1.
    val position = (index + 1).toString()
    val labels = attributes?.attributeLabels()
    if (labels != null) {
        (index + 1).toString()
    }
    // The currency code comes from the attributes. When that is missing the symbol for EUR is
    // used, and an unknown code shows the code itself.
    val currencyCode = attributes?.currencyCode()
    val currencySymbol = runCatching {
        Currency.getInstance(currencyCode ?: "EUR").symbol
    }.getOrDefault(currencyCode)

    val textStyle = UiDefaults.typography.h3.copy(
        color = UiDefaults.colorPaletteProvider.current.textColor,
        fontSize = 14.sp,
    )
    // Superscript style for the option's position number.
    val positionStyle = SpanStyle(
        fontSize = 8.sp,
        fontFamily = textStyle.fontFamily,
        baselineShift = BaselineShift(0.5f),
    )

    // An option that is an upgrade from the contingent subscription reads its locale-specific
    // upgrade-info attribute. All other options use subscriptionInfo on their attributes.
    val info = if (options[index].isUpgradeFrom(contingentSubscription)) {
        val optionAttributes = options[index].attributes
        val key = AttributeTypes.SERVICE_UPGRADE_INFO.value
        val localeProvider = LocalLocaleProvider.current
        optionAttributes?.firstOrNull {
            it.key == key + localeProvider?.getLocale()
        }?.value
    } else {
        options[index].attributes.subscriptionInfo()
    }

    // The selected row gets the accent border and the selected background. Every other row gets
    // the plain border and no fill.
    val borderColor = if (selectedIndex == index) {
        UiDefaults.colorPaletteProvider.current.accentColor
    } else {
        UiDefaults.colorPaletteProvider.current.borderColor
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .border(BorderStroke(1.dp, borderColor))
            .background(
                if (selectedIndex == index) {
                    UiDefaults.colorPaletteProvider.current.selectedBackgroundColor
                } else {
                    Color.Transparent
                }
            )
            .clickable { onSubscriptionSelected(index) },
    ) {
        Column {
            // The best-value badge sits in the card's top-left corner, rounded only at its bottom
            // end.
            if (index == bestIndex) {
                Text(
                    text = stringResource(R.string.subscriptionBestValue),
                    modifier = Modifier
                        .clip(RoundedCornerShape(bottomEnd = 5.dp))
                        .background(UiDefaults.colorPaletteProvider.current.accentColor)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = UiDefaults.colorPaletteProvider.current.textColor,
                    fontSize = 8.sp,
                )
            }
            // The left column takes weight 1, so the price is pushed to the far end of the row.
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ActionButton(
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 8.dp),
                            icon = painterResource(
                                if (selected) R.drawable.radio_selected else R.drawable.radio_unselected
                            ),
                            contentDescription = "Select Package button",
                            tint = if (selected) {
                                UiDefaults.colorPaletteProvider.current.accentColor
                            } else {
                                UiDefaults.colorPaletteProvider.current.textColor
                            },
                            onClick = { onSubscriptionSelected(index) },
                        )
                        if (title != null) {
                            // Asterisks are removed for display, so "Premium*" is shown as
                            // "Premium".
                            val displayTitle = if (title.contains("*")) title.replace("*", "") else title
                            val positionText = buildAnnotatedString {
                                withStyle(positionStyle) {
                                    append(position)
                                }
                            }
                            Row {
                                FormattedText(text = displayTitle, style = textStyle)
                                // The superscript position appears only when the remote
                                // configuration enables subscription info. A null configuration
                                // hides it.
                                if (configuration?.showSubscriptionInfo == true) {
                                    Text(text = positionText, style = textStyle)
                                }
                            }
                        }
                    }
                    // The 20dp start padding matches the 20dp radio icon, so the info text lines
                    // up under the title.
                    if (configuration?.showSubscriptionInfo == true && info != null) {
                        Text(
                            text = info,
                            modifier = Modifier.padding(start = 20.dp),
                            color = UiDefaults.colorPaletteProvider.current.textColor,
                            fontSize = 14.sp,
                        )
                    }
                }
                // The dot in the amount is swapped for the configured separator, and the currency
                // symbol is appended. An amount of 4.99 with separator "," becomes 4,99 followed
                // by the symbol.
                val price = options[index].amount.toString()
                    .replace(".", configuration?.priceSeparator ?: ".") + currencySymbol
                Text(
                    text = price,
                    modifier = Modifier.padding(end = 12.dp),
                    color = UiDefaults.colorPaletteProvider.current.textColor,
                    fontSize = 14.sp,
                )
            }
        }
    }
}

// The option row under the name the list item adapters draw it by.
@Composable
internal fun showPurchaseOptionItem(
    options: List<PurchaseOption>,
    selectedIndex: Int,
    index: Int,
    onSubscriptionSelected: (Int) -> Unit,
    bestIndex: Int,
    consume: Boolean,
    contingentSubscription: CurrentUserSubscription?,
) = PurchaseOptionRow(options, selectedIndex, index, onSubscriptionSelected, bestIndex, consume, contingentSubscription)
