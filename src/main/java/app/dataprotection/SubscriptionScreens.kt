/*
 * Builds a Compose dialog for a subscription plan from a Structure's properties: a title, a plan
 * visual, a description, a copyable portal URL and a cancel button. SubscriptionPlanScreen picks
 * the visual: BackgroundImage when the screen data has an imageUrl, else PlanDetails when a
 * SubscriptionPlanModel is passed, else PlanCard filled from the "card" JSON. PlanDetails and
 * BackgroundImage load remote images through Coil, with URLs sized from the screen width by
 * AppUtils.buildImageUrl. Nothing is remembered across recompositions, so every value is derived
 * again from the arguments and composition locals on each pass.
 */
package app.dataprotection

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.util.AppUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.google.gson.Gson
import design.AppDialog
import app.ui.structure.Orientation as ButtonsOrientation
import java.util.Currency
import app.util.AppUtils.resolveStringOverride
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.LocalRemoteConfiguration
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import app.navigation.spec.DestinationSpec as Destination
import ro.orange.games.R
import structure.Structure
import app.ui.theme.AppTheme
import utils.ResourceUtils
import util.asMap
import app.ui.theme.body
import app.ui.theme.subtitle

/**
 * Both a dismiss request and the cancel button call onCancelBtnClicked, and onTextCopied runs only
 * after the portal URL has been put on the clipboard and the toast shown.
 */
@Composable
fun SubscriptionPlanScreen(
    screen: Structure?,
    subscriptionPlan: SubscriptionPlanModel? = null,
    navigateToPage: ((Destination) -> Unit)? = null,
    onCancelBtnClicked: () -> Unit,
    onTextCopied: () -> Unit,
) {
    val context = LocalContext.current
    // A null screen leaves screenProps null, so each lookup below yields null instead of throwing.
    val screenProps = screen?.let { asMap(it) }

    // Kotlin's nullable toString turns a missing key or a null screen into the text "null", and
    // that text is what goes to resolveStringOverride.
    val title = resolveStringOverride(screenProps?.get("title").toString())
    val description = resolveStringOverride(screenProps?.get("description").toString())
    val portalUrl = screenProps?.get("portalUrl").toString()
    // Unlike the lines above, the safe call keeps cardJson null when the key is absent rather than
    // turning it into the text "null".
    val cardJson = screenProps?.get("card")?.toString()

    // Any error while reading the screen data is treated the same as having no image URL.
    val imageUrl: Any? = try {
        screen?.data?.get("imageUrl")
    } catch (_: Throwable) {
        null
    }

    // The card JSON is only parsed when no image replaces the card
    val cardOverride: Map<String, Any?>? =
        if (imageUrl != null) {
            // The card map is not read in the image branch, so an empty map is enough here.
            emptyMap()
        } else {
            // Gson deserializes into a generic map, so nested objects arrive as maps and JSON
            // numbers as Double.
            Gson().fromJson<Map<String, Any?>>(cardJson, Map::class.java)
        }

    // stringResource is composable, so the text is read here; the click lambda below cannot call
    // it.
    val messageCopied = stringResource(R.string.copyMsg)

    AppDialog(
        onDismissRequest = { onCancelBtnClicked() },
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        content = {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = AppTheme.colors.titleText,
                    fontSize = 16.sp,
                )
                // Precedence is image URL first, then the plan model, then the card JSON.
                if (imageUrl != null) {
                    BackgroundImage(imageUrl)
                } else if (subscriptionPlan != null) {
                    PlanDetails(subscriptionPlan)
                } else {
                    // Reached only when imageUrl is null, so cardOverride holds the parsed card
                    // JSON, not the empty placeholder map.
                    PlanCard(cardData = cardOverride!!)
                }
                Text(
                    text = description,
                    color = AppTheme.colors.bodyText,
                    fontSize = 16.sp,
                )

                // The 40dp field height minus 9.5dp of top and bottom padding leaves 21dp for the
                // single URL line.
                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .border(1.dp, AppTheme.colors.fieldBackground, RoundedCornerShape(2.dp))
                        .background(AppTheme.colors.fieldBackground),
                ) {
                    Row(
                        modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, top = 9.5.dp, end = 12.dp, bottom = 9.5.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Weight gives the URL whatever width the 24dp icon leaves, so long URLs
                        // end in an ellipsis instead of pushing the icon out of the row.
                        val urlTextModifier = Modifier.weight(1f)
                        Text(
                            text = portalUrl,
                            modifier = urlTextModifier,
                            color = AppTheme.colors.bodyText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // Copies the URL as both clip label and text, shows the short toast, then
                        // notifies the caller, in that order.
                        IconButton(
                            onClick = {
                                val clipboard =
                                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText(portalUrl, portalUrl))
                                Toast.makeText(context, messageCopied, Toast.LENGTH_SHORT).show()
                                onTextCopied()
                            },
                            modifier =
                            Modifier
                                .width(24.dp)
                                .height(24.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.ContentCopy,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        },
        header = {},
        buttons = {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Puts a 24dp gap between the dialog content and the cancel button.
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = { onCancelBtnClicked() },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalAppColors.current.buttonBackground,
                    ),
                    contentPadding = PaddingValues(bottom = 1.dp),
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
            }
        },
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        backgroundColor = LocalAppColors.current.dialogBackground,
        contentColor = LocalAppColors.current.dialogForeground,
    )
}

/**
 * Draws a fixed-height card from a plain map: "title" and "subTitle" go through
 * resolveStringOverride, and "icon" and "background" are drawable names looked up through
 * ResourceUtils.getDrawableId.
 */
@Composable
fun PlanCard(cardData: Map<String, Any?>) {
    val context = LocalContext.current
    // A missing "title" or "subTitle" key becomes the text "null" before the override lookup.
    val title = resolveStringOverride(cardData["title"].toString())
    val subTitle = resolveStringOverride(cardData["subTitle"].toString())
    // Missing names become empty strings, so the lookups below always receive a non-null name.
    val icon = cardData["icon"]?.toString() ?: ""
    val background = cardData["background"]?.toString() ?: ""
    val iconRes =
        ResourceUtils.getDrawableId(context, icon)
    val backgroundRes =
        ResourceUtils.getDrawableId(
            context,
            background,
        )
    val planCardHeight = 220.dp

    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(planCardHeight)
            .border(1.dp, LocalAppColors.current.cardBorder, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // -1 means no drawable with that name, so the default card background is used
        Image(
            painter = painterResource(if (backgroundRes == -1) R.drawable.plan_card_bg else backgroundRes),
            contentDescription = "",
            modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(2.dp)),
            contentScale = ContentScale.FillBounds,
        )
        // Declared after the background Image inside the Box, so the icon and texts are drawn on
        // top of it, centred.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = subTitle,
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColors.current.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shows a plan model as a 200dp card with a remote background, an optional discount badge, an
 * optional icon and name row, an optional title and a price line built from the model's currency
 * and amount parts.
 */
@Composable
fun PlanDetails(subscriptionPlan: SubscriptionPlanModel) {
    // BaselineShift(0.0f) keeps the period text on the baseline, while 0.5f is the Superscript
    // multiplier and raises the decimals.
    val periodStyle = SpanStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, baselineShift = BaselineShift(0.0f))
    val decimalsStyle = SpanStyle(fontSize = 14.sp, baselineShift = BaselineShift(0.5f))

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Integer division of the screen width; for example a 360dp-wide screen gives 40dp, which at
    // density 2.0 becomes an 80px square request.
    val imgHeight = configuration.screenWidthDp / 9
    val imgSizePx = with(density) { imgHeight.dp.roundToPx() }
    // The banner is requested at the full screen width in pixels, with 200 passed as its height.
    val bannerWidthPx = with(density) { configuration.screenWidthDp.dp.roundToPx() }

    // A null icon or background path gives a null URL, and for the icon that means the row below
    // shows no image.
    val imgUrl = subscriptionPlan.icon?.let { AppUtils.buildImageUrl(it, imgSizePx, imgSizePx, "png") }
    val bgUrl = subscriptionPlan.bgImage?.let { AppUtils.buildImageUrl(it, bannerWidthPx, 200, "png") }

    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(200.dp)
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Coil shows the fallback drawable for null data and by default uses the error drawable
        // for it, so both a missing bgUrl and a failed load show plan_card_bg.
        AsyncImage(
            model =
            ImageRequest.Builder(LocalContext.current)
                .data(bgUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .placeholder(R.drawable.plan_card_bg)
                .error(R.drawable.plan_card_bg)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds,
        )

        // The badge sits in the top-start corner with only its bottom-end corner rounded, and is
        // left out when there is no discount.
        val badge = subscriptionPlan.discount
        if (badge != null) {
            Text(
                text = badge,
                modifier =
                Modifier
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(bottomEnd = 16.dp))
                    .background(AppTheme.colors.accent, RoundedCornerShape(bottomEnd = 16.dp))
                    .wrapContentSize()
                    .padding(8.dp),
                style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary, fontSize = 12.sp),
            )
        }

        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (imgUrl != null) {
                    AsyncImage(
                        model =
                        ImageRequest.Builder(LocalContext.current)
                            .data(imgUrl)
                            .size(Size.ORIGINAL)
                            .scale(Scale.FIT)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillBounds,
                    )
                }
                val name = subscriptionPlan.planName
                if (name != null) {
                    Text(
                        text = name,
                        style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.textPrimary),
                    )
                }
            }

            val planDescription = subscriptionPlan.title
            if (planDescription != null) {
                Text(
                    text = planDescription,
                    style = AppTheme.typography.body.copy(color = AppTheme.colors.textPrimary),
                )
            }

            // For example, currency "EUR", main "9" and ext "99" give the locale's euro symbol
            // followed by 9.99 when unstyled, or by 9, a raised 99 and the small priceDescription
            // when styled.
            val priceText = buildAnnotatedString {
                val currencyCode = subscriptionPlan.priceCurrency
                val currencySymbol =
                    try {
                        // The symbol depends on the default locale; an unknown code throws
                        // IllegalArgumentException and a null code throws NullPointerException.
                        Currency
                            .getInstance(
                                currencyCode,
                            ).symbol
                    } catch (_: Throwable) {
                        // On failure the raw code is shown instead, so a null code leaves
                        // currencySymbol null and no prefix is appended.
                        currencyCode
                    }
                if (currencySymbol != null) {
                    append(currencySymbol)
                }
                // Missing amount parts show as "0" and "00", so the price line is never empty.
                val priceMain = subscriptionPlan.priceAmountMain ?: "0"
                append(priceMain)
                // Styled prices show the decimals raised and the period in small text
                if (LocalRemoteConfiguration.current?.styledPrice == true) {
                    withStyle(decimalsStyle) {
                        append(subscriptionPlan.priceAmountExt ?: "00")
                    }
                    withStyle(periodStyle) {
                        append(subscriptionPlan.priceDescription ?: "")
                    }
                } else {
                    append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                    val priceExt = subscriptionPlan.priceAmountExt ?: "00"
                    append(priceExt)
                }
            }

            Text(
                text = priceText,
                style = LocalAppTypography.current.h1.copy(
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 30.sp,
                ),
            )
        }
    }
}

/**
 * Shows the remote image that replaces the plan card, sized from the screen width; the URL arrives
 * as Any and is converted with toString before the sizing call.
 */
@Composable
fun BackgroundImage(url: Any) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Leaves 64dp of the screen width for dialog margins; on a 360dp screen the width is 296 and
    // the height 360 / 1.3 = 276.9, truncated to 276.
    val width = configuration.screenWidthDp - 64
    val height = (configuration.screenWidthDp / 1.3).toInt()
    // The same width and height numbers are passed to buildImageUrl and used as dp sizes below.
    val imageUrl = AppUtils.buildImageUrl(url.toString(), width, height, "jpg")

    // Only a placeholder is set, so plan_card_bg shows while the image loads; no error drawable is
    // given.
    AsyncImage(
        model =
        ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.drawable.plan_card_bg)
            .build(),
        contentDescription = "Background image",
        modifier =
        Modifier
            .width(width.dp)
            .height(height.dp)
            .clip(RoundedCornerShape(2.dp)),
        contentScale = ContentScale.FillBounds,
    )
}
