/*
 * Builds price labels for account screens. formatPrice splits a number into whole and decimal
 * parts, styles each part, and adds the service currency symbol and an optional suffix.
 * trialPriceText is the caller shown here: while a trial is running it returns either a free-trial
 * line with the end date or a filled template that embeds the formatted promotional price, and
 * otherwise it returns null. Both read the current composition locals from UiDefaults, so they
 * must run inside a composition.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.decapitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.auth.models.ConfigFeatures
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.SubscriptionTrialPrice
import kotlinx.datetime.Clock
import subscription.remote.models.PriceDto
import app.pages.UiDefaults
import ro.orange.games.R
import app.subscription.PageUtils
import app.subscription.formatDuration
import app.subscription.getServiceCurrency
import java.util.Currency

@Composable
internal fun formatPrice(priceDto: PriceDto? = null, priceValue: Float? = null, serviceAttributes: List<Attributes>,
                suffix: String? = null): AnnotatedString {
    // A value from priceDto is used first, and priceValue is used only when that is null. For
    // 12.5f, priceString is "12" and the decimal part "5" is padded to "50". For 9.99f, the
    // decimal part is "99".
    val value = priceDto?.value ?: priceValue
    val priceString = value.toString().substringBefore(delimiter = ".")
    val decimal = if (value != null) value.toString().split(".")[1].take(2) else ""
    val decimalString = if (decimal.length < 2) "${decimal}0" else decimal
    val superscriptStyle = SpanStyle(color = Color.Unspecified, fontSize = 7.sp, fontWeight = FontWeight.Bold,
            baselineShift = BaselineShift.Superscript)
    val regularPriceStyle = SpanStyle(color = Color.Unspecified, fontSize = 16.sp, fontWeight = FontWeight.Bold,
            baselineShift = BaselineShift.None)
    val smallPriceStyle = SpanStyle(color = Color.Unspecified, fontSize = 15.sp, fontWeight = FontWeight.Bold,
            baselineShift = BaselineShift.None)
    val currencyString = serviceAttributes.getServiceCurrency()
    // Currency.getInstance throws on a null or unknown ISO code, so the raw currency string is
    // shown in that case.
    val currencySymbol = try {
        Currency.getInstance(currencyString).symbol
    } catch (e: Throwable) {
        currencyString
    }
    return buildAnnotatedString {
        withStyle(style = regularPriceStyle) {
            append(priceString)
        }
        // With styledPrice on, the decimals are raised as small superscript with no separator, as
        // in 12 followed by a superscript 50. Otherwise the provider's separator, or "." by
        // default, is placed between the parts at full size.
        if (UiDefaults.placeholderProvider.current?.styledPrice == true) {
            withStyle(style = superscriptStyle) { append(decimalString) }
        } else {
            withStyle(style = regularPriceStyle) {
                val separator = UiDefaults.placeholderProvider.current?.priceSeparator ?: "."
                append(separator)
                append(decimalString)
            }
        }
        append(" ")
        withStyle(style = smallPriceStyle) {
            append(currencySymbol)
        }
        append(" ")
        suffix?.let { append(it) }
    }
}
/**
 * Returns null when there is no trial price, or when the current time is not before the parsed end
 * date. A missing or unparseable end date counts as 0, so it also gives null.
 */
@Composable
internal fun trialPriceText(trialPrice: SubscriptionTrialPrice?, serviceAttributes: ArrayList<Attributes>,
        subscriptionFreeTrialDesc: String): AnnotatedString? {
    // Only shown while the trial end date is still in the future
    if (trialPrice != null && Clock.System.now().toEpochMilliseconds() <
        (trialPrice.trialEndDate?.let { PageUtils.parseDate(it, null) }?.time ?: 0L)) {
        val configFeatures = UiDefaults.blankProvider.current as ConfigFeatures
        // A trial without a promotional amount only shows the description and its end date
        return if (trialPrice.trialEndDate != null && (trialPrice.promotionalAmount == null || trialPrice.promotionalAmount == 0.0f)) {
            // This branch uses the string resource rather than the subscriptionFreeTrialDesc
            // parameter.
            AnnotatedString.Builder().apply {
                append(stringResource(R.string.subscriptionFreeTrialDesc) + " " + PageUtils.formatDate(
                        trialPrice.trialEndDate ?: "", configFeatures.dateFormat, true))
            }.toAnnotatedString()
        } else {
            val price = formatPrice(priceValue = trialPrice.promotionalAmount, serviceAttributes = serviceAttributes)
            // The maximum trial duration is used when present, and the default one otherwise. Its
            // first letter is lowercased with the current locale so it reads mid-sentence.
            val period = formatDuration((trialPrice.maxTrialDuration ?: trialPrice.defaultTrialDuration), true)
                    .decapitalize(LocaleList.current[0])
            val date = PageUtils.formatDate(trialPrice.trialEndDate ?: "", configFeatures.dateFormat, true)
            // The template's {period} and {date} are replaced as plain text. {trialPrice} is
            // handled below so the styled price keeps its spans.
            val rawString = subscriptionFreeTrialDesc.replace("{period}", period).replace("{date}", date)
            AnnotatedString.Builder().apply {
                append(rawString.substringBefore("{trialPrice}"))
                append(price)
                append(rawString.substringAfter("{trialPrice}"))
            }.toAnnotatedString()
        }
    } else {
        return null
    }
}
