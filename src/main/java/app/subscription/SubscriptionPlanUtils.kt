/*
 * Turns subscription and purchase-option data into display values and compares a user's current
 * subscriptions with what can be bought. Localized texts such as title, description, currency,
 * info and bullets are found in attribute lists by a key type plus a locale or language suffix.
 * Attribute values that hold JSON are decoded with kotlinx.serialization, Gson or org.json. Price,
 * contingent and level helpers work on CurrentUserSubscription, PurchaseOption and Level. The
 * @Composable functions read zeroProvider or string resources, so they must be called during
 * composition. The one-line functions near the end delegate to the helpers above them.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.connector.isBestValue
import app.connector.isDtoType
import app.content.mapper.ContentTypeMapper
import app.content.mapper.DistinctContingentMapper
import app.remote.models.RemoteAttributes
import app.ui.composables.TextItem as LinkAnnotation
import app.util.resolveStringOverride
import app.pages.UiDefaults.zeroProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import com.evtetra.business.content.models.Level
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PartnerOption
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import ro.orange.games.R
import structure.Structure
import subscription.remote.models.PriceDto
import subscription.remote.models.PurchasableSubscription

/**
 * Picks the best-value option, otherwise the first one, and returns null for an empty list.
 */
internal fun List<PurchaseOption>.buildSubscriptionPlanModel(appLanguage: String): SubscriptionPlanModel? {
    val chosen = firstOrNull { it.isBestValue() } ?: firstOrNull() ?: return null
    // The amount's text is split at the decimal point into a whole part and a fraction part.
    val parts = chosen.amount?.toString()?.split(".")
    val main = parts?.get(0).orEmpty()
    // A one-digit fraction is padded, so 9.9 gives main "9" and ext "90", and 10.0 gives "10" and
    // "00". With no amount, main is "" and ext is "0".
    val ext = parts?.get(1).orEmpty().let { if (it.length < 2) "${it}0" else it }
    val serviceNameKey = AttributeTypes.SERVICE_NAME.value
    val titleStr = if (chosen.isDtoType()) {
        chosen.description
    } else {
        // Non-DTO options take their title from the attribute keyed by the SERVICE_NAME value
        // followed by appLanguage. The title is null when no such attribute exists.
        chosen.attributes?.firstOrNull { it.key == serviceNameKey + appLanguage }?.value
    }
    return SubscriptionPlanModel(
        title = titleStr,
        priceAmountMain = main,
        priceAmountExt = ext,
        priceCurrency = chosen.currency
    )
}

/**
 * Reads the "text" entry of the decoded popup map, applies resolveStringOverride to it, and
 * decodes the result as a JSON list of LinkAnnotation. Malformed JSON throws instead of giving
 * null.
 */
@Composable
internal fun List<Attributes>.getTncTexts(): List<LinkAnnotation>? =
    this.getTncDataPopup()?.get("text")?.let { text ->
        Json.decodeFromString<List<LinkAnnotation>>(text.resolveStringOverride())
    }

@Composable
internal fun List<Attributes>?.getTncDataPopup(): Map<String, String>? {
    val key = AttributeTypes.SERVICE_TNC_DATA_POPUP.value
    // Only the first attribute with the popup key is used, and its value must be a flat JSON
    // object of strings. A null list, a missing key or a null value gives null.
    return this?.firstOrNull { it.key == key }?.value?.let {
        Json.decodeFromString<Map<String, String>>(it)
    }
}

@Composable
internal fun List<Attributes>?.getServiceName(): String? {
    val nameKey = AttributeTypes.SERVICE_NAME.value
    val nameHtmlKey = AttributeTypes.SERVICE_NAME_HTML.value
    val locale = zeroProvider.current?.locale
    // The HTML name wins over the plain name, and both keys end with the locale. When the locale
    // is null, string concatenation adds the literal text "null" to the key, so only attributes
    // keyed that way match.
    return this?.firstOrNull { it.key == (nameHtmlKey + locale) }?.value ?: this?.firstOrNull { it.key == (nameKey + locale) }?.value
}

@Composable
internal fun PurchaseOption.getOptionTitle(showDto: Boolean = false): String? {
    // DTO options show the fixed dtoTitle resource when showDto is true and their description
    // otherwise. All other options use the localized service name.
    return if (isDtoType()) {
        if (showDto) stringResource(R.string.dtoTitle) else this.description
    } else {
        this.attributes.getServiceName()
    }
}

/**
 * Unlike the localized lookups, the category key has no locale suffix.
 */
internal fun getProductCategory(p: PurchasableSubscription): String? =
    p.attributes?.firstOrNull { it.key == AttributeTypes.CATEGORY.value }?.value

internal fun getSubscriptionCategory(subscription: CurrentUserSubscription?): String? =
    subscription?.subscriptionType?.attributes?.firstOrNull { it.key == AttributeTypes.CATEGORY.value }?.value

internal fun parseTextList(text: String): ArrayList<String>? {
    // Text that is not a JSON array gives null. Elements that are not objects or have no "text"
    // field are skipped, so [{"text":"a"},"b",{"x":1}] gives ["a"].
    val json = runCatching { JSONArray(text) }.getOrNull() ?: return null
    return ArrayList<String>().apply {
        (0 until json.length()).forEach {
            val obj = json.get(it) as? JSONObject
            if (obj?.has("text") == true) add(obj.get("text") as String)
        }
    }
}

@Composable
internal fun ArrayList<RemoteAttributes>.hasPartnerProductMetadata(): Boolean = this.firstOrNull {
    it.key == AttributeTypes.PARTNER_PRODUCT_METADATA.value
}?.value != null

@Composable
internal fun List<Attributes>?.hasPartnerMetadataAttribute(): Boolean = this?.firstOrNull {
    it.key == AttributeTypes.PARTNER_PRODUCT_METADATA.value
}?.value != null

@Composable
internal fun List<Attributes>?.getServiceCurrency(): String {
    val currencyKey = AttributeTypes.SERVICE_CURRENCY.value
    // Falls back to "EUR" when the list is null or has no currency for the current locale.
    return this?.firstOrNull { it.key == currencyKey + zeroProvider.current?.locale }?.value ?: "EUR"
}

@Composable
internal fun List<Attributes>?.getServiceDescription(): String? {
    val descKey = AttributeTypes.SERVICE_DESC.value
    return this?.firstOrNull { it.key == descKey + zeroProvider.current?.locale }?.value
}

@Composable
internal fun List<Attributes>?.getServiceInfo(): String? {
    val serviceInfo = AttributeTypes.SERVICE_INFO.value
    return this?.firstOrNull { it.key == serviceInfo + zeroProvider.current?.locale }?.value
}

@Composable
internal fun List<Attributes>.getServiceBullets(): List<String>? {
    val serviceBullets = AttributeTypes.SERVICE_BULLETS.value
    // The locale-specific value is parsed as a JSON list of strings. Any parse failure prints the
    // stack trace and gives null.
    return this.firstOrNull { it.key == serviceBullets + zeroProvider.current?.locale }?.value?.let { value ->
        try {
            val type = StringListTypeToken().type
            Gson().fromJson(value, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

internal fun List<CurrentUserSubscription>?.findMatchingSubscription(
    subscriptionIds: List<Long>?
): CurrentUserSubscription? {
    // Returns the first subscription whose typeId, as a Long, is in subscriptionIds. When
    // subscriptionIds is null, nothing matches.
    if (this.isNullOrEmpty()) return null
    return this.find { sub ->
        val id = sub.typeId?.toLong()
        subscriptionIds != null && subscriptionIds.contains(id)
    }
}

internal fun List<PartnerMetaData>?.getPartnerOptions(): List<PartnerOption> {
    if (this.isNullOrEmpty()) return emptyList()
    // The first entry with a non-empty list is used; when none has one, the result is empty.
    return this
        .firstOrNull { !it.list.isNullOrEmpty() }
        ?.list
        ?: emptyList()
}

/**
 * The promotional price is used only when it has an amount and the parsed trial end date is
 * strictly after the next renewal date. Otherwise the subscription's own price is used, falling
 * back to the subscription type's price.
 */
internal val CurrentUserSubscription.subscriptionPrice: PriceDto?
    get() {
        val promo = subscriptionType?.subscriptionTypePromotionPrice
        var usePromo = false
        if (promo?.amount != null) {
            val trialEnd = trialEndDate?.parseLocalDate()
            val nextRenewal = nextRenewalDate?.parseLocalDate()
            // A missing or unparseable date on either side keeps the regular price.
            usePromo = trialEnd != null && nextRenewal != null && trialEnd > nextRenewal
        }
        val chosenPrice = if (usePromo) promo else price
        return chosenPrice ?: subscriptionType?.price
    }

/**
 * True only for a contingent-category subscription whose type has a Track contingent with amount
 * >= 0, and whose offered option has a first contingent of the same type with a larger amount. For
 * example, current 10 and offered 20 gives true, while offered 10 gives false.
 */
internal fun isContingentUpgradeAvailable(option: PurchaseOption?, subscription: CurrentUserSubscription?): Boolean {
    if (subscription == null) return false
    if (!subscription.isContingentSubscription()) return false
    val contentTypeMapper = ContentTypeMapper()
    val distinctContingentMapper = DistinctContingentMapper(contentTypeMapper)
    val currentContingent =
        distinctContingentMapper.toDomain(subscription.subscriptionType?.contingents ?: listOf())
            .firstOrNull { it.contentType == ContentType.Track && it.amount >= 0 } ?: return false
    // Only the option's first contingent is compared, and an option without contingents is never
    // an upgrade.
    val selectedContingent = option?.contingents?.firstOrNull() ?: return false
    return selectedContingent.contentType == currentContingent.contentType &&
            selectedContingent.amount > currentContingent.amount
}

internal fun CurrentUserSubscription?.isContingentSubscription(): Boolean {
    // Needs the exact text "CONTINGENT", and a null receiver gives false.
    return this?.subscriptionType?.typeCategory == "CONTINGENT"
}

/**
 * Non-contingent subscriptions give null. A null receiver, or a contingent subscription without a
 * Track entry of amount >= 0, gets a Track contingent of amount 0.
 */
internal fun CurrentUserSubscription?.getTrackContingent(): DistinctContingent? {
    //For non-contingent subscriptions return null
    if (this != null && !this.isContingentSubscription()) return null
    //Return the actual subscription contingent
    return this?.contingents?.firstOrNull { it.contentType == ContentType.Track && it.amount >= 0 }
        ?: DistinctContingent(
            contentType = ContentType.Track,
            amount = 0,
        )
}

/**
 * Replaces the title, price description, background image and icon with structure texts read under
 * "ExternalSubscription" and keeps all other fields. A null model stays null.
 */
internal fun withExternalSubscriptionTexts(model: SubscriptionPlanModel?, structure: Structure): SubscriptionPlanModel? {
    val name = "ExternalSubscription"
    return model?.copy(
        title = structure.getStructureText("subscriptionV2PopupTitle", name, false),
        priceDescription = structure.getStructureText("subscriptionV2Text", name, false),
        bgImage = structure.getStructureText("subscriptionV2BgImage", name, false),
        icon = structure.getStructureText("subscriptionV2Icon", name, false)
    )
}

@Composable
internal fun formatDuration(input: String?, isSubscription: Boolean = false): String {
    if (input.isNullOrEmpty()) {
        return ""
    }
    // Extract the numeric part from the input string
    val number = input.filter { it.isDigit() }.toIntOrNull() ?: 0

    // Extract the unit (last character of the input string)
    val unit = input.last().toString()

    return when {
        isSubscription -> {
            // Determine the appropriate term based on the unit
            when (unit) {
                // Seven days show the week text instead of "7" plus the day text.
                PeriodUnit.DAY.value -> if (number == 7) stringResource(R.string.week) else "$number ${stringResource(R.string.day)}"
                // For a number of 0 or 1 the result has no number and starts with a space before
                // the unit text.
                PeriodUnit.MONTH.value -> "${if (number >= 2) number.toString() else ""} ${stringResource(R.string.month)}"
                PeriodUnit.YEAR.value -> "${if (number >= 2) number.toString() else ""} ${stringResource(R.string.year)}"
                else -> stringResource(R.string.empty)
            }
        }
        else -> {
            // Determine the appropriate term based on the unit
            when (unit) {
                // Outside subscriptions the number is ignored, except that seven days select the
                // weekly text.
                PeriodUnit.DAY.value -> if (number == 7) stringResource(R.string.weekly) else stringResource(R.string.daily)
                PeriodUnit.MONTH.value -> stringResource(R.string.monthly)
                PeriodUnit.YEAR.value -> stringResource(R.string.yearly)
                else -> stringResource(R.string.empty)
            }
        }
    }
}

/**
 * Keeps only the levels whose subscriptionTypeIds contain none of the active subscriptions'
 * typeIds. An empty active list keeps every level.
 */
internal fun List<Level>.filterUnsubscribedLevels(listActiveSubscription: List<CurrentUserSubscription>): ArrayList<Level> {
    return this.filterTo(arrayListOf()) { level ->
        val removed = listActiveSubscription.any { sub ->
            val id = sub.typeId?.toLong()
            level.subscriptionTypeIds.contains(id)
        }
        removed.not()
    }
}

internal fun CurrentUserSubscription?.getSubscriptionPartnerOptions(): List<PartnerOption> {
    // A null or empty attribute list gives an empty result before any parsing.
    val subscriptionAttributes = this?.attributes ?: return emptyList()
    if (subscriptionAttributes.isEmpty()) return emptyList()

    // Finds the json string of product list from the attribute partnerProductMetadata = List
    val productMetaAttribute = this?.attributes
        ?.firstOrNull { it.key == AttributeTypes.PARTNER_PRODUCT_METADATA.value }
        ?.value

    // When the metadata attribute is missing, Gson gets null text and returns null, which ends as
    // an empty list.
    return try {
        val attributes = Gson().fromJson<List<Map<String, Any?>>>(
            productMetaAttribute,
            object : TypeToken<List<Map<String, Any?>>>() {}.type
        )
        // Gson reads untyped JSON numbers as Double, so whole-number ids are written without a
        // fraction. Entries without an id are skipped.
        attributes?.mapNotNull { attr ->
            val id = attr["id"] ?: return@mapNotNull null
            // For example, the id 42.0 becomes "42", 4.5 stays "4.5", and a string id is kept as
            // written.
            PartnerOption(
                id = if (id is Double && id % 1.0 == 0.0) id.toLong().toString() else id.toString(),
            )
        } ?: emptyList()
    } catch (e: Exception) {
        // Malformed JSON or a value that is not a list of objects prints the stack trace and gives
        // an empty list.
        e.printStackTrace()
        emptyList()
    }
}

// The names the purchase dialog rows call the helpers above by.
@Composable
internal fun PurchaseOption.subscriptionTitle(showDto: Boolean = false): String? = getOptionTitle(showDto)

@Composable
internal fun List<Attributes>?.subscriptionInfo(): String? = getServiceInfo()

@Composable
internal fun List<Attributes>?.currencyCode(): String = getServiceCurrency()

@Composable
internal fun List<Attributes>.attributeLabels(): List<String>? = getServiceBullets()

/**
 * The receiver becomes the option argument of isContingentUpgradeAvailable.
 */
internal fun PurchaseOption.isUpgradeFrom(subscription: CurrentUserSubscription?): Boolean =
    isContingentUpgradeAvailable(this, subscription)

/**
 * Gives the same result as attributeLabels, since both call getServiceBullets.
 */
@Composable
internal fun List<Attributes>.bulletPoints(): List<String>? = getServiceBullets()

/** A text of bullet points, one a line; blank lines are dropped. */
internal fun String.splitBulletPoints(): List<String> = lines().map { it.trim() }.filter { it.isNotEmpty() }

/** The calendar day of a backend date; null when it doesn't parse. */
internal fun String.parseLocalDate(): LocalDate? = PageUtils.parseDate(this)

/** A backend date in [toFormat] (or the default display form), in the device's time zone. */
internal fun formatDate(input: String, toFormat: String?): String = PageUtils.formatDate(input, toFormat, true)
