/*
 * Renders a subscription plan card from a UIStructure and the GenericStructureState passed as
 * state. The card shows a banner, an optional arrow overlay, an icon, a title, a price, a caption
 * and a call-to-action button, plus a partner selector for partner bundles. markSelectedOptions
 * feeds that selector by flagging the partners the user already holds. Most sizes, texts and
 * colours come from the structure's JSON properties, with fixed fallbacks. The selected purchase
 * option and the chosen partners live in remembered state, and a partner selection swaps the
 * option so the next recomposition recomputes plans, title and price.
 */
package plancard

import json.layout.toModifier as applyStructureStyle
import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.subscription.bannerImageUrl
import app.subscription.currencyCode
import app.subscription.findCurrentSubscription
import app.ui.text.fontWeightOf
import app.subscription.isPartnerBundle
import app.subscription.parseColorOrNull
import app.subscription.partnerOptionsOf
import app.subscription.planTitle
import app.subscription.selectedPartnerOptionsOf
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import com.evtetra.business.content.models.PartnerOption
import app.expandable.text.AutoSizeText
import app.structure.GenericStructureState
import app.core.resolvePlanCtaState
import app.ui.theme.appColors
import app.ui.theme.appTypography
import java.util.Currency
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.ui.action.PurchaseAction
import app.ui.action.SubscriptionFlowAction
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.UIStructure
import app.partner.ui.PartnerOptionsSelector
import messages.PendingMessage
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalRemoteConfiguration
import app.pages.LocalUserSubscriptions
import app.pages.getTitle as displayName
import app.pages.getProperties as jsonProperties
import app.pages.getModifier as styleProperties
import app.ui.theme.headline

/**
 * Returns newOptions in the same order, replacing each element that selectedOptions contains (by
 * equals) with PartnerOption.withSelected of it; null or empty selectedOptions returns newOptions
 * itself. Example: new [A, B, C] and selected [B] give [A, withSelected(B), C].
 */
fun markSelectedOptions(
    newOptions: List<PartnerOption>,
    selectedOptions: List<PartnerOption>?
): List<PartnerOption> {
    if (selectedOptions.isNullOrEmpty()) return newOptions
    return newOptions.map {
        if (selectedOptions.contains(it)) PartnerOption.withSelected(it) else it
    }
}

/**
 * Callers must pass a GenericStructureState as state; the cast below throws for any other value,
 * including the null default. With onAction null, the live button does nothing on click.
 */
@Composable
internal fun PlanCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val structureState = state as GenericStructureState
    val context = LocalContext.current
    val config = LocalConfiguration.current
    val userSubscriptions = LocalUserSubscriptions.current
    // Empty when the state has no purchasable subscriptions, in which case initialOption is null.
    val ff = structureState.domainPurchasableSubscription.orEmpty()

    // Reads the "typeIds" property as a JSON array string, e.g. "[101, 102]" gives [101, 102]. A
    // missing key, a non-string value or malformed JSON all throw inside runCatching, the !!
    // included, and yield null.
    val purchaseOptionsList = runCatching {
        Json.decodeFromString<List<Long>>(structure.jsonProperties()?.get("typeIds")!!.asString)
    }.getOrNull()
    // The starting option is the purchasable whose typeId equals the first listed type id; it is
    // null if the list is absent or empty, or if nothing matches.
    val initialOption = ff.firstOrNull {
        it.typeId?.toLong() == purchaseOptionsList?.firstOrNull()
    }
    // remember has no keys, so this keeps the first composition's initialOption; later changes to
    // ff or typeIds do not reset it, and only the partner selector reassigns it.
    var selectedOption by remember {
        mutableStateOf(initialOption)
    }
    // Holds the partners chosen in the selector and stays empty until onSelectionChange fires;
    // their ids go into the PurchaseAction.
    var selectedPartnerOptions by remember {
        mutableStateOf<List<PartnerOption>>(emptyList())
    }
    val selectedOptionId = selectedOption?.category
    // Holds the purchase options of the selected option's category, or of the empty category name
    // when nothing is selected; the partner selector picks its replacement option from this list.
    val categoryOptions =
        purchaseOptionsForCategory(selectedOptionId ?: "", structureState.categoryPurchaseOptions).toList()
    // True when any user subscription pair has the selected category as its second element; when
    // true, the partner selector is disabled.
    val isCategorySubscribed = userSubscriptions.any { it.second == selectedOptionId }
    // The isActive, labelRes, typeFlow and currentSubscription of the result decide which button
    // is shown, its label and what a click sends.
    val ctaState = resolvePlanCtaState(
        structureState.userSubscriptions,
        purchaseOptionsList ?: emptyList(),
        isCategorySubscribed
    )
    val plans = selectedOption?.plans

    // Partner-bundle mode lowers the fallback banner height, shows the partner selector, sends
    // PurchaseAction instead of SubscriptionFlowAction, and blocks the button until a partner is
    // chosen.
    val isDwThesOrLebanon = isPartnerBundle(plans)
    // The initial value is computed once; afterwards only onSelectionChange updates it, setting it
    // true whenever the selection becomes empty.
    var noPartnerSelected by remember {
        mutableStateOf(isDwThesOrLebanon && selectedPartnerOptions.isEmpty())
    }
    // This figure is rendered as the price; 0.97f is used when there is no selected option or its
    // defaultTrialDuration is null.
    val gg = selectedOption?.defaultTrialDuration ?: 0.97f
    val lastIndex = config.screenWidthDp.toFloat()
    // Converts the screen width to pixels, e.g. 360dp at density 2.0 gives 720px, so the banner is
    // requested at the full card width.
    val bannerWidthPx = with(LocalDensity.current) { lastIndex.dp.roundToPx() }

    val fallbackHeightDp = if (isDwThesOrLebanon) 200 else 250
    val title = planTitle(plans) ?: structure.displayName() ?: stringResource(R.string.proPlanTitle)

    // Splits the float's text form: 4.99f gives "4" and "99", and 5.5f gives "5" and "5", which is
    // padded below to "50". Only two decimals are kept, so 4.999f shows "99".
    val priceInteger = gg.toString().substringBefore(".")
    val decimals = gg.toString().split(".")[1].take(2)
    val priceDecimals = if (decimals.length < 2) decimals + "0" else decimals
    // Takes the banner height in dp from "banner-mobile-height", else 200 for partner bundles and
    // 250 otherwise; it sets both the requested pixel height and the drawn height.
    val bannerHeight = structure.jsonProperties()?.get("banner-mobile-height")?.asInt ?: fallbackHeightDp
    // Any exception from bannerImageUrl leaves bannerImage null, so no banner URL is built and the
    // request carries no data.
    val bannerImage = runCatching { bannerImageUrl(structure) }.getOrNull()
    val bannerHeightPx = with(LocalDensity.current) { bannerHeight.dp.roundToPx() }
    val bannerUrl = bannerImage?.let { y_2.buildImageUrl(it, bannerWidthPx, bannerHeightPx, null, "png", 8) }
    val showIcon = structure.jsonProperties()?.get("show-icon")?.asBoolean ?: true
    val nameFontSize = (structure.jsonProperties()?.get("name-font-size")?.asInt ?: 20).sp
    // Supplies the label of the disabled button shown while no partner is chosen; "btnText"
    // overrides the subscribeNow string.
    val canBeRenew = structure.jsonProperties()?.get("btnText")?.asString ?: stringResource(R.string.subscribeNow)
    val priceFontSize = (structure.jsonProperties()?.get("price-font-size")?.asInt ?: 20).sp
    val subscriptionPriceFontSize = (structure.jsonProperties()?.get("subPrice-font-size")?.asInt ?: 16).sp
    // "per-text" wins over "priceText1"; when both are missing, the caption under the price is not
    // drawn.
    val perText = structure.jsonProperties()?.get("per-text")?.asString
        ?: structure.jsonProperties()?.get("priceText1")?.asString
    val perTextFontSize = (structure.jsonProperties()?.get("per-text-font-size")?.asInt ?: 12).sp
    val verticalSpace = structure.jsonProperties()?.get("vertical-space")?.asInt ?: 10
    val horizontalSpace = structure.jsonProperties()?.get("horizontal-space")?.asInt ?: 20
    // Both disabled-looking buttons use this colour; it falls back to the accent colour at 30%
    // alpha when the property is absent or parseColorOrNull returns null.
    val disabledCtaColor = structure.jsonProperties()?.get("disabled-cta-color")?.asString
        ?.let { parseColorOrNull(it) }
        ?: LocalAppColors.current.accent.copy(alpha = 0.3f)

    // Integer division happens before the float conversion, so a 400dp wide screen gives 44dp
    // icons, not 44.44dp.
    val iconSizeDp = (config.screenWidthDp / 9).toFloat()
    val iconSizePx = with(LocalDensity.current) { iconSizeDp.dp.roundToPx() }
    // Both icon URLs are requested as squares of iconSizePx; absent properties leave them null.
    val bannerIconUrl = structure.jsonProperties()?.get("banner-mobile-icon")?.asString
        ?.let { y_2.buildImageUrl(it, iconSizePx, iconSizePx, null, "png", 8) }
    val arrowIconUrl = structure.jsonProperties()?.get("arrow-icon")?.asString
        ?.let { y_2.buildImageUrl(it, iconSizePx, iconSizePx, null, "png", 8) }

    // Raised style for the decimal part of the price
    val decimalsStyle = SpanStyle(fontSize = subscriptionPriceFontSize, baselineShift = BaselineShift(0.5f))

    // Children stack in order, so the banner is drawn first, the arrow overlay over it, and the
    // content column on top.
    Box(
        modifier = modifier
            .applyStructureStyle(structure.styleProperties())
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.dp))
            .border(1.dp, appColors().cardBorder, RectangleShape)
            .wrapContentHeight()
    ) {
        // Draws the banner at full width and exactly bannerHeight dp; FillBounds stretches it to
        // that box whatever its aspect ratio, with plan_card_bg as placeholder while loading and
        // on error.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(bannerUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .error(R.drawable.plan_card_bg)
                .placeholder(R.drawable.plan_card_bg)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds
        )
        // The overlay appears only when "arrow-icon" is set; it fills the whole card with
        // arrowBackground and pins a 20dp arrow to the top end corner.
        if (arrowIconUrl != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp))
                    .background(appColors().arrowBackground, RoundedCornerShape(2.dp)),
                contentAlignment = Alignment.TopEnd
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(arrowIconUrl)
                        .size(Size.ORIGINAL)
                        .scale(Scale.FIT)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        // Centred over the banner; spacedBy inserts verticalSpace between every pair of children,
        // on top of the explicit spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(verticalSpace.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The horizontalSpace padding keeps the texts and buttons off the card edges, but not
            // the partner selector, which sits outside this column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalSpace.dp),
                verticalArrangement = Arrangement.spacedBy(verticalSpace.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Acts as the top gap: with spacedBy, the next visible child sits 14dp plus
                // verticalSpace below the column top.
                Spacer(Modifier.height(14.dp))
                // The icon is shown unless "show-icon" is false, even when bannerIconUrl is null.
                if (showIcon) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(bannerIconUrl)
                            .size(Size.ORIGINAL)
                            .scale(Scale.FIT)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(iconSizeDp.dp)
                    )
                }
                AutoSizeText(
                    text = title,
                    style = appTypography().headline.copy(
                        color = appColors().onCard,
                        fontSize = nameFontSize,
                        textAlign = TextAlign.Center
                    )
                )

                Text(
                    text = buildAnnotatedString {
                        // The currency code comes from plans; an unknown code makes
                        // Currency.getInstance throw, and the code string itself is then shown
                        // instead of a symbol.
                        val currencyCode = currencyCode(plans)
                        val currencySymbol = runCatching {
                            Currency.getInstance(currencyCode).symbol
                        }.getOrDefault(currencyCode)
                        append(priceInteger)
                        // With styledPrice, the separator is dropped and the decimals are shrunk
                        // and raised, so 4.99 renders as 4 with a raised 99. Otherwise the text is
                        // integer, separator (priceSeparator or "."), then decimals, e.g. "4,99"
                        // with a comma separator. In both branches the symbol follows.
                        if (LocalRemoteConfiguration.current?.styledPrice == true) {
                            withStyle(decimalsStyle) {
                                append(priceDecimals)
                            }
                        } else {
                            append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                            append(priceDecimals)
                        }
                        append(currencySymbol!!)
                    },
                    style = appTypography().headline.copy(
                        color = appColors().onCard,
                        fontSize = 35.sp
                    )
                )

                if (perText != null) {
                    Text(
                        text = perText,
                        style = appTypography().caption.copy(
                            color = appColors().onCard,
                            fontSize = perTextFontSize,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // There are three button states. When ctaState.isActive, a flat button with no
                // action shows ctaState's label. Otherwise a partner bundle with no partner chosen
                // shows a dimmed button with the canBeRenew text. In every other case the live
                // call-to-action is shown.
                if (!ctaState.isActive) {
                    if (noPartnerSelected) {
                        // Uses disabledCtaColor and dimmed text, and stays until onSelectionChange
                        // reports a non-empty selection.
                        Button(
                            onClick = NoOpAction,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            elevation = null,
                            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius).toFloat()),
                            colors = ButtonDefaults.buttonColors(backgroundColor = disabledCtaColor),
                            contentPadding = PaddingValues(bottom = 1.dp)
                        ) {
                            Text(
                                text = canBeRenew,
                                style = LocalAppTypography.current.h2.copy(
                                    color = LocalAppColors.current.onAccent.copy(alpha = 0.4f),
                                    fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                                )
                            )
                        }
                    } else {
                        // Nothing is sent when onAction is null, or when the card is not a partner
                        // bundle and typeIds failed to parse.
                        Button(
                            onClick = {
                                if (onAction != null) {
                                    if (isDwThesOrLebanon) {
                                        // Partner ids are copied into an ArrayList, with a null id
                                        // becoming an empty string; selectedOption may still be
                                        // null here.
                                        val model = SubscriptionPlanModel(
                                            name = structure.displayName(),
                                            title = title,
                                            imageUrl = bannerImage,
                                            iconUrl = structure.jsonProperties()?.get("icon")?.asString,
                                            priceInteger = priceInteger,
                                            priceDecimals = priceDecimals
                                        )
                                        onAction(
                                            PurchaseAction<PurchaseOption?>(
                                                selectedOption,
                                                ArrayList(selectedPartnerOptions.map { it.id ?: "" }),
                                                model
                                            )
                                        )
                                    } else if (purchaseOptionsList != null) {
                                        // Sends the full parsed type id list with ctaState's
                                        // typeFlow; the model also carries the current
                                        // subscription id as text.
                                        val model = SubscriptionPlanModel(
                                            name = structure.displayName(),
                                            title = title,
                                            imageUrl = bannerImage,
                                            iconUrl = structure.jsonProperties()?.get("icon")?.asString,
                                            priceInteger = priceInteger,
                                            priceDecimals = priceDecimals,
                                            subscriptionId = ctaState.currentSubscription?.subscriptionId.toString()
                                        )
                                        onAction(
                                            SubscriptionFlowAction<SubscriptionTypeFlow>(ctaState.typeFlow, purchaseOptionsList, model)
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius).toFloat()),
                            colors = ButtonDefaults.buttonColors(backgroundColor = appColors().ctaBackground),
                            contentPadding = PaddingValues(bottom = 1.dp)
                        ) {
                            Text(
                                text = stringResource(ctaState.labelRes),
                                style = LocalAppTypography.current.h2.copy(
                                    color = LocalAppColors.current.onAccent,
                                    fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                                )
                            )
                        }
                    }
                    // Adds a small gap under the button; spacedBy adds verticalSpace before it as
                    // well.
                    Spacer(Modifier.height(4.dp))
                } else {
                    // Shown when ctaState.isActive: square corners, no elevation and
                    // NoOpButtonAction, so taps do nothing.
                    Button(
                        onClick = NoOpButtonAction,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        elevation = null,
                        shape = RoundedCornerShape(0f),
                        colors = ButtonDefaults.buttonColors(backgroundColor = disabledCtaColor)
                    ) {
                        Text(
                            text = stringResource(ctaState.labelRes),
                            style = LocalAppTypography.current.h5.copy(
                                color = LocalAppColors.current.onAccent.copy(alpha = 0.7f),
                                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                            )
                        )
                    }
                }
            }
            if (isDwThesOrLebanon) {
                // Offers the state's partners, pre-marking those held in the current subscription
                // for the listed type ids. This card's selectedPartnerOptions changes only through
                // onSelectionChange, which stores the selection and updates noPartnerSelected.
                PartnerOptionsSelector(
                    options = markSelectedOptions(
                        partnerOptionsOf(structureState.partners),
                        findCurrentSubscription(structureState.activeSubscriptions, purchaseOptionsList)
                            ?.let { selectedPartnerOptionsOf(it) }
                    ),
                    enabled = !isCategorySubscribed,
                    onSelectionChange = { selected ->
                        selectedPartnerOptions = selected
                        noPartnerSelected = selectedPartnerOptions.isEmpty()
                        val size = selectedPartnerOptions.size
                        if (size != 0) {
                            // Pick the purchase option whose type id matches the number of selected partners
                            val typeId = structureState.typeIdsByPartnerCount.first { size in it.first }.second
                            // typeIdsByPartnerCount must cover every non-empty count, because
                            // first throws when no pair matches; e.g. pairs (1..1, t1) and (2..3,
                            // t2) with two partners give t2. If no category option has that
                            // typeId, selectedOption becomes null, and an empty selection leaves
                            // it unchanged. The new option recomposes the card, so plans, title,
                            // price and currency follow it.
                            selectedOption = categoryOptions.firstOrNull { it.typeId == typeId }
                        }
                    }
                )
            }
        }
    }
}
