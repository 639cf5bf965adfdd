/*
 * Renders a subscription price card from a layout structure. Its text comes from the structure
 * data, and its price, image and link settings come from the custom properties. The typeIds JSON
 * list in the structure is checked against the subscribed type ids from composition locals to
 * choose between a call-to-action button and an inert bar. The first id in that list also selects
 * the matching purchasable subscription from the state. Card height, background size and icon size
 * all come from the screen width and are converted to pixels for the image requests. Children of
 * the card's Box are drawn in declaration order, so the tinted overlay lies over the background
 * image and under the text.
 */
package plancard

import messages.PendingMessage
import androidx.activity.y_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.evtetra.business.content.models.Attributes
import app.structure.GenericStructureState
import kotlinx.serialization.json.Json
import json.layout.toModifier as applyModifier
import evtetra.artifact.rendering.ui.model.UIStructure
import resources.floatResource
import ro.orange.games.R
import subscription.remote.models.PriceDto
import app.ui.theme.AppTheme
import uistructure.LocalSubscribedTypeIds
import app.pages.UiStructureProperties
import app.subscription.getImageUrl
import utils.getServiceNameHtml
import app.ui.theme.priceStyle
import app.ui.theme.subtitleStyle
import app.ui.theme.titleStyle

/**
 * The state argument is cast to GenericStructureState. A non-null onAction is what lets the
 * subscribe button open clickUrl.
 */
@Composable
fun PriceCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((data: PendingMessage) -> Unit)? = null,
) {
    val uriHandler = LocalUriHandler.current
    val genericState = state as GenericStructureState
    val subscribedTypeIds = LocalSubscribedTypeIds.current
    val purchasableSubscriptions = genericState.purchasableSubscription ?: listOf()
    // typeIds holds a JSON array of numbers, so "[12,34]" becomes [12, 34]. A missing key fails
    // the non-null assertion and bad JSON fails decoding. runCatching turns either failure into
    // null, which leaves isSubscribed false and no matched subscription.
    val allServices =
        runCatching {
            Json.decodeFromString<List<Long>>(
                UiStructureProperties.getCustomProperties(
                    structure,
                )?.get("typeIds")!!
                    .asString,
            )
        }.getOrNull()
    // With [12, 34], the user counts as subscribed only when both 12 and 34 are among the
    // subscribed ids.
    val isSubscribed = if (allServices != null) subscribedTypeIds.containsAll(allServices) else false
    // Only the first typeId is compared with subscriptionId, so with [12, 34] the card uses the
    // subscription whose id is 12.
    val subscription =
        purchasableSubscriptions.firstOrNull {
            allServices != null && it.subscriptionId == allServices.firstOrNull()
        }
    // When no subscription matches, a fixed PriceDto is used.
    val subscriptionTypePriceDto = subscription?.subscriptionTypePrice ?: PriceDto(0.97f, "EUR")
    val price = subscriptionTypePriceDto.price

    // Half the screen width sets the card column, and the height is 1.2 times that. A 360 dp
    // screen gives 180 dp by 216 dp, and both values are converted to pixels for the background
    // request.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val columnWidth = screenWidthDp / 2
    val columnHeight = (columnWidth * 1.2).toFloat()
    val columnWidthPx = with(LocalDensity.current) { columnWidth.dp.roundToPx() }
    val columnHeightPx = with(LocalDensity.current) { columnHeight.dp.roundToPx() }
    val purchasableSubscriptionAttributes = subscription?.attributes
    // Attributes of the matched subscription are rewrapped as Attributes for getServiceNameHtml.
    // With no subscription, null is passed.
    val attrs =
        if (purchasableSubscriptionAttributes == null) null else purchasableSubscriptionAttributes.map { Attributes(it.key, it.value) }
    val fixSubTitlePlan = getServiceNameHtml(attrs)
    val planTitle = fixSubTitlePlan ?: stringResource(R.string.proPlanTitle)
    val mainPrice = price.toString().substringBefore(".")
    val subPrice = price?.toString()?.split(".")?.get(1)?.take(2)
    val subscribeAllText = stringResource(R.string.subscribeToAllPackagesAtOnce)
    val context = LocalContext.current
    // Integer division happens before the float conversion, so a 400 dp screen gives 26 dp rather
    // than 26.67.
    val iconSize = (screenWidthDp / 15).toFloat()

    val url = structure.getImageUrl()
    // The icon's width and height in pixels both come from iconSize converted through the current
    // density. With no image URL, the icon request gets a null model.
    val iconUrl =
        if (url == null) {
            null
        } else {
            y_2.buildImageUrl(
                url,
                with(LocalDensity.current) { iconSize.dp.roundToPx() },
                with(LocalDensity.current) { iconSize.dp.roundToPx() },
                null, "png", 0,
            )
        }
    // A missing or non-string title or subTitle entry gives null instead of throwing. A null title
    // skips the title Text entirely.
    val title = runCatching { structure.data.get("title").asString }.getOrNull()
    val description = runCatching { structure.data.get("subTitle").asString }.getOrNull()
    val customProperties = UiStructureProperties.getCustomProperties(structure)
    // The displayed price text is built from these custom properties, not from the matched
    // subscription's price.
    val pricegject = customProperties?.get("price-currency")?.asString
    val uiImageItemProperties = customProperties?.get("price-amount-whole")?.asString
    val pricegject1 = customProperties?.get("price-amount-decimal")?.asString
    val periodicity = customProperties?.get("billing-cycle")?.asString
    val uiImageItemProperties1 = customProperties?.get("external-sub")?.asBoolean
    val clickUrl = structure.data.get("clickUrl")?.asString
    val string = customProperties?.get("background-img")?.asString
    // The background request is sized to the card column in pixels. Without background-img, its
    // model is null.
    val backgroundUrl = if (string != null) y_2.buildImageUrl(string, columnWidthPx, columnHeightPx, null, "png", 0) else null

    // The caller's modifier is extended with the modifier described in the structure, and only
    // then are the card's own width, clip and height appended.
    val textModifier = modifier.applyModifier(UiStructureProperties.getModifier(structure))

    Box(
        modifier =
            textModifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(2.dp))
                .height(columnHeight.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so every later child paints over it. FillBounds stretches the image to the
        // card whatever its aspect ratio.
        AsyncImage(
            model =
                ImageRequest.Builder(context)
                    .data(backgroundUrl)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FIT)
                    .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds,
        )
        // This layer covers the whole card in cardBackground, on top of the background image.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.cardBackground, RoundedCornerShape(2.dp)),
        )
        // Pinned to the card's top-right corner, above the overlay.
        Image(
            painter = painterResource(R.drawable.ic_little_arrow),
            contentDescription = "Arrow",
            modifier = Modifier.size(20.dp).align(Alignment.TopEnd),
        )
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 4.dp, top = 10.dp, end = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style =
                        AppTheme.typography.titleStyle.copy(
                            color = AppTheme.colors.textPrimary,
                            textAlign = TextAlign.Center,
                        ),
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            AsyncImage(
                model =
                    ImageRequest.Builder(context)
                        .data(iconUrl)
                        .size(Size.ORIGINAL)
                        .scale(Scale.FIT)
                        .build(),
                contentDescription = null,
                modifier = Modifier.size(iconSize.dp).align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Two newlines fill the two allowed lines when there is no subtitle, so cards with and
            // without one keep about the same height.
            Text(
                text = description ?: "\n".repeat(2),
                modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style =
                    AppTheme.typography.subtitleStyle.copy(
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                    ),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // With currency "€", whole "4", decimal "99" and cycle "month", this reads
            // "€4.99/month".
            Text(
                text = "$pricegject$uiImageItemProperties.$pricegject1/$periodicity",
                style = AppTheme.typography.priceStyle.copy(color = AppTheme.colors.textPrimary),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Users who are not subscribed see the subscribe button. Subscribed users get an inert
            // bar in its place.
            if (!isSubscribed) {
                Button(
                    onClick = {
                        if (onAction != null) {
                            if (clickUrl != null) {
                                uriHandler.openUri(clickUrl)
                            }
                        }
                    },
                    modifier =
                        Modifier
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                            .fillMaxWidth()
                            .height(40.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.ctaBackground),
                    shape = RoundedCornerShape(floatResource(R.integer.ctaCornerRadius)),
                    contentPadding = PaddingValues(bottom = 1.dp),
                ) {
                    Text(subscribeAllText)
                }
            } else {
                // The weighted spacer takes the Column's leftover height and pushes the bar to the
                // bottom of the card.
                Spacer(modifier = Modifier.weight(1f))
                // NoOpAction makes the bar clickable without effect. The translucent textPrimary
                // colour, missing elevation and empty label leave it as a flat strip.
                Button(
                    onClick = NoOpAction,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(37.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.textPrimary.copy(alpha = 0.3f)),
                    shape = RoundedCornerShape(0f),
                    elevation = null,
                ) {
                    Text("")
                }
            }
        }
    }
}
