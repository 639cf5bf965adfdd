/*
 * Renders a subscription plan card from a UIStructure's analytics properties. It first finds which
 * purchasable plan the card refers to through its typeIds, then works out the price, old price,
 * discount and currency symbol, and builds background and icon image URLs sized to the screen. It
 * then draws a 250dp card holding the background image, an optional discount badge, the title and
 * subtitle, a price line, a secondary price text and a call-to-action button, with a footer below
 * the card. The button's label, flow and enabled look come from resolvePlanButtonState, which
 * receives the user's current subscription, the typeIds and whether a local subscription matches
 * the plan's product category.
 */
package plancard

import messages.PendingMessage as ActionUI
import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import app.structure.GenericStructureState
import app.account2.MyAccountState
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalRemoteConfiguration
import app.pages.LocalUserSubscriptions
import app.pages.UiStructureProperties
import components.FooterText
import app.ui.action.SubscriptionFlowAction
import java.util.Currency
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import evtetra.artifact.rendering.ui.model.SubscriptionItemVersion
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.UIStructure
import org.json.JSONObject
import ro.orange.games.R
import subscription.resolvePlanButtonState
import tags.withTestTag
import app.ui.theme.AppTheme
import app.ui.text.fontWeightOf
import app.subscription.getProductCategory

@Composable
fun subscriptionPlanCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    genericState: Any? = null,
    onAction: ((ActionUI) -> Unit)? = null
) {
    // The packages page passes its GenericStructureState; my account passes its MyAccountState,
    // whose subscriptions the card reads (it has no purchasable list). Anything else throws.
    val state = genericState as? GenericStructureState
        ?: GenericStructureState(currentUserSubscription = (genericState as MyAccountState).currentUserSubscription)
    // Each entry is a pair whose second element is compared against the selected plan's product
    // category.
    val localUserSubscriptions  = LocalUserSubscriptions.current
    // The my-account fallback state built above sets no purchasable list, so there the list is
    // empty and no plan is ever selected.
    val purchasableSubscriptions = state.purchasableSubscription ?: emptyList()
    val context = LocalContext.current
    // The "typeIds" property holds a JSON array of ids, e.g. "[12,34]". A missing property fails
    // on the !! and a malformed string fails in decoding; both are caught and give null.
    val typeIds    = try {
        Json.decodeFromString<List<Long>>(UiStructureProperties.getAnalytics(structure)?.get("typeIds")!!.asString)
    } catch (e: Throwable){
        null
    }
    // Only the first type id is matched. With null typeIds no plan is selected.
    val selectedPurchase = purchasableSubscriptions.firstOrNull { typeIds != null && it.id == typeIds.first() }
    // When no plan is selected, the comparison is made against null rather than against a
    // category.
    val isSubscriptionCardSubscribed = localUserSubscriptions .any { it.second == selectedPurchase?.let(::getProductCategory) }
    val currentUserSubscription = state.currentUserSubscription
    // A null typeIds is passed on as an empty list. The resulting state decides the button branch,
    // the label, the flow and the current subscription id sent on click.
    val buttonState = resolvePlanButtonState(currentUserSubscription, typeIds ?: emptyList(), isSubscriptionCardSubscribed)

    val configuration = LocalConfiguration.current
    // The full screen width in pixels is used as the requested width of the background image.
    val imageWidth = with(LocalDensity.current) { configuration.screenWidthDp.dp.roundToPx() }
    val subTitle = UiStructureProperties.getSubTitle(structure)
    // "priceEntity" is a JSON object in string form. A missing property gives null, and invalid
    // JSON throws inside JSONObject, which is caught and also gives null.
    val priceEntity = try {
        UiStructureProperties.getAnalytics(structure)?.get("priceEntity")?.asString?.let { JSONObject(it) }
    } catch (e: Throwable){
        null
    }

    // The main and extra amounts are joined with a dot, e.g. amountMain 4 and amountExt 99 give
    // "4.99". With no priceEntity the string is "null.null".
    val priceStr     = "${priceEntity?.get("amountMain")}.${priceEntity?.get("amountExt")}"
    // A string that does not parse as a float, such as "null.null", gives a null price, so the
    // selected plan's own price is used below.
    val price        = try { if (priceStr.toFloatOrNull() != null) {
        priceStr.toFloat()} else {
            null
        } }
        catch (e: NumberFormatException){
            null
        }

    // Currency and old price come from the plan's regular price, not from the priceEntity.
    val currencyCode = selectedPurchase?.regularPrice?.currency
    val oldPrice     = selectedPurchase?.regularPrice?.amount

    // The price is split through Float.toString, e.g. 4.99f gives "4" here and "99" below, and
    // 5.0f gives "5" and "0". With no price anywhere, both parts are "0".
    val priceInt     = (price ?: selectedPurchase?.price?.amount ?: 0.0f).toString().substringBefore(".")
    val priceDecimal = (price ?: selectedPurchase?.price?.amount ?: 0.0f).toString().substringAfter(".")
    // A null code falls back to EUR. A code that Currency rejects is shown as the raw code. This
    // symbol is used only in priceText2; the main price line resolves its own symbol.
    val priceIcon    = try {
        Currency.getInstance(currencyCode ?: "EUR").symbol
    } catch ( e : Throwable){
        currencyCode
    }

    val bgImage      = try {
        UiStructureProperties.getAnalytics(structure)?.get("Bg-image")?.asString
    } catch (e: Throwable){
        null
    }
    // The image is requested at the screen width and 250 pixels high, matching the card's 250dp
    // height.
    val imageUrl     = bgImage?.let { y_2.buildImageUrl(it, imageWidth, 250, null, "png", 0) }

    // A non-null "discount" text replaces the computed discount in the badge.
    val promoBenefit = try {
        UiStructureProperties.getAnalytics(structure)?.get("discount")?.asString
    } catch (e: Throwable){
        null
    }
    // Percentage off, truncated. For example, old 10.0 and new 7.5 give 25, and old 9.99 and new
    // 6.99 give 30. Without an old price the float division yields NaN or negative infinity, which
    // toInt turns into 0 or Int.MIN_VALUE, so no badge is computed.
    val discount     = (((oldPrice ?: 0.0f) - (price ?: selectedPurchase?.price?.amount ?: 0.0f)) / (oldPrice ?: 0.0f) * 100).toInt()
    val priceText1   = try {
        UiStructureProperties.getAnalytics(structure)?.get("priceText1")?.asString
    } catch (e: Throwable){
        null
    }
    val priceText2Raw = try {
        UiStructureProperties.getAnalytics(structure)?.get("priceText2")?.asString
    } catch (e: Throwable){
        null
    }
    // The template text carries a fixed sample price that is replaced by the real old price
    val priceText2   = priceText2Raw?.replace("€7,90", "$priceIcon$oldPrice")
    // Produces, for example, "25%" followed by the upper-cased R.string.off text. An empty result
    // hides the badge.
    val monthText    = promoBenefit ?: if (discount > 0)
        "${discount}%${context.getString(R.string.off).uppercase()}" else ""

    // The icon image is requested at a ninth of the screen width in pixels, although it is drawn
    // at 24dp.
    val iconWidth = (LocalConfiguration.current.screenWidthDp / 9).dp
    val iconSize  = with(LocalDensity.current) { iconWidth.roundToPx() }
    val iconUrl = UiStructureProperties.getAnalytics(structure)?.get("icon")?.asString
        ?.let { y_2.buildImageUrl(it, iconSize, iconSize, null, "png", 0) }

    // Used only when the remote configuration enables styled prices. The decimals are smaller and
    // raised by half the baseline, and priceText1 follows them at 10sp.
    val priceText1Style = SpanStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, baselineShift = BaselineShift(0.0f))
    val decimalStyle    = SpanStyle(fontSize = 14.sp, baselineShift = BaselineShift(0.5f))

    Column (
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 250dp height follows wrapContentHeight, so the card is always 250dp tall.
        Box(
            modifier
                .withTestTag(UiStructureProperties.getTestTag(structure))
                .fillMaxWidth()
                .wrapContentHeight()
                .height(250.dp)
        ) {
            // The placeholder drawable shows while loading and the error drawable on failure, so
            // the card always has a background. FillBounds stretches the image to the box.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FIT)
                    .placeholder(R.drawable.plan_card_bg)
                    .error(R.drawable.plan_card_bg)
                    .build(),
                contentDescription = null,
                modifier           = Modifier.fillMaxSize(),
                alignment          = Alignment.Center,
                contentScale       = ContentScale.FillBounds
            )
            // The badge sits in the top-start corner, with only its bottom-end corner rounded.
            if (monthText.isNotEmpty()) {

                Text(
                    monthText,
                    style    = LocalAppTypography.current.h3.copy(
                        color     = LocalAppColors.current.text,
                        fontSize  = 12.sp,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 0.dp))
                        .background(LocalAppColors.current.accent, RoundedCornerShape(0.dp, 0.dp, 16.dp, 0.dp))
                        .wrapContentHeight()
                        .padding(8.dp)
                )

            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 20.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The optional icon and the title share one row, 8dp apart.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (iconUrl != null) {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(iconUrl)
                                .size(Size.ORIGINAL)
                                .scale(Scale.FIT)
                                .build(),
                            contentDescription = null,
                            modifier           = Modifier.size(24.dp),
                            alignment          = Alignment.Center,
                            contentScale       = ContentScale.FillBounds
                        )
                    }
                    val title = UiStructureProperties.getTitle(structure)
                    if (title != null) {
                        Text(
                            title,
                            style = LocalAppTypography.current.h3.copy(
                                color     = LocalAppColors.current.text,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
                if (subTitle   != null) {
                    Text(
                        subTitle,
                        style = LocalAppTypography.current.h4.copy(
                            color     = LocalAppColors.current.text,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // Layout examples: "€4" + raised "99" + priceText1 when styled, or "€4,99" with a
                // "," separator.
                Text(
                    buildAnnotatedString {
                        // Unlike priceIcon, there is no EUR fallback here. A null code makes
                        // Currency.getInstance throw, the catch yields null, and no symbol is
                        // appended.
                        val currencySymbol = try {
                            Currency.getInstance(currencyCode).symbol
                        } catch (e: Throwable) {
                            currencyCode
                        }
                        if (currencySymbol != null) {
                            append(currencySymbol)
                        }
                        append(priceInt)
                        // Styled mode has no separator between the integer and decimal parts. It
                        // relies on the raised, smaller decimal style instead.
                        if (LocalRemoteConfiguration.current?.styledPrice == true) {
                            withStyle(decimalStyle) {
                                append(priceDecimal)
                            }
                            withStyle(priceText1Style) {
                                append(priceText1.toString())
                            }
                        } else {
                            // The separator comes from remote configuration and defaults to ".".
                            append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                            append(priceDecimal)
                        }
                    },
                    style = AppTheme.typography.h2.copy(
                        color    = AppTheme.colors.text,
                        fontSize = 30.sp
                    )
                )
                if (priceText2   != null) {
                    Text(
                        priceText2,
                        style = AppTheme.typography.h5.copy(
                            color     = AppTheme.colors.text,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // A plan that is not the current one gets the accent call-to-action. The current
                // plan gets a dimmed, flat button that does nothing.
                if (!buttonState.isCurrentPlan()) {

                    Button(
                        onClick  = {
                            if (onAction != null && typeIds != null) {
                                // The model carries the same display values the card shows, so the
                                // next step can present the chosen plan.
                                val model = SubscriptionPlanModel(
                                    SubscriptionItemVersion.V2,
                                    UiStructureProperties.getTitle(structure),
                                    subTitle,
                                    bgImage,
                                    UiStructureProperties.getAnalytics(structure)?.get("icon")?.asString,
                                    priceText1,
                                    priceInt,
                                    priceDecimal,
                                    currencyCode,
                                    monthText,
                                    currentSubscriptionId = buttonState.currentSubscription?.id.toString()
                                )
                                // The flow chosen by the button state and all typeIds go with the
                                // model to the caller.
                                onAction(SubscriptionFlowAction<com.evtetra.business.content.models.SubscriptionTypeFlow>(buttonState.flow, typeIds, model))
                            }
                        },
                        modifier       = Modifier.fillMaxWidth().height(40.dp),
                        colors         = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
                        shape          = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                        contentPadding = PaddingValues(bottom = 1.dp)
                    ) {
                        Text(
                            stringResource(buttonState.labelRes),
                            style = LocalAppTypography.current.h2.copy(
                                color      = LocalAppColors.current.onAccent,
                                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                            )
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                } else {
                    // The button stays enabled, so the dimmed look comes only from the colours;
                    // the click goes to a handler that does nothing.
                    Button(
                        onClick   = PlanCardNoOp,
                        modifier  = Modifier.fillMaxWidth().height(40.dp),
                        colors    = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.text.copy(alpha = 0.3f)),
                        elevation = null,
                        shape     = RoundedCornerShape(0.dp)
                    ) {
                        Text(
                            stringResource(buttonState.labelRes),
                            style = LocalAppTypography.current.h5.copy(
                                color      = LocalAppColors.current.onAccent.copy(alpha = 0.7f),
                                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                            )
                        )
                    }
                }
            }
        }
        // The footer sits outside the 250dp box, below the card.
        Spacer(Modifier.height(20.dp))
        FooterText(stringResource(R.string.subPlanFooter), TextAlign.Center)
    }

}
