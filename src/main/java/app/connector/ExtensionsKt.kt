package app.connector

import analytics.AppServices as PackedSizeHelpers
import app.content.mapper.ContentTypeMapper
import app.content.mapper.DistinctContingentMapper
import app.data.server.ErrorResponse
import app.mapper.PurchaseOptionMapper
import appcontainer.AppComponent
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PurchaseOption
import io.ktor.client.statement.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import io.ktor.client.features.ResponseException
import purchase.VoucherConsumptionResponse
import purchaseoptions.PurchaseOptionsLoader
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.PurchasableSubscription
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Resolves the connector on the main thread, then runs [block] with it on [context].
 */
internal suspend fun <T> runWithDispatcher(
    context: CoroutineContext,
    block: suspend CoroutineScope.(connector: AppComponent) -> T
): T = withContext(Dispatchers.Main) {
    // The connector is read on Dispatchers.Main; only the block itself moves to the given context.
    val connector = PackedSizeHelpers.connector
    withContext(context) { block(connector) }
}

/** [runWithDispatcher] with the context as receiver. */
@JvmName("runOnDispatcher")
internal suspend fun <T> CoroutineContext.runWithDispatcher(
    block: suspend CoroutineScope.(connector: AppComponent) -> T
): T = runWithDispatcher(this, block)

// A negative maximum means there is no upper limit
fun PartnerMetaData.toRange(): IntRange = IntRange(
    minCount ?: 0,
    if ((maxCount ?: 0) >= 0) maxCount ?: 0 else Int.MAX_VALUE
)

/**
 * Returns the category key of the option, or its identifier wrapped as a JSON array
 */
fun getCategory(option: PurchaseOption?): String {
    // A null option falls back to the wrapped text "null".
    var category: String? = option?.attributes
        ?.find { it.key == AttributeTypes.CATEGORY.value }?.value

    if (category == null) {
        // An option with identifier "abc" and no category gets "[\"abc\"]".
        category =  "[\"${option?.purchaseIdentifier}\"]"
    }
    return category

}

fun toPurchaseOptions(purchasableSubscription: List<PurchasableSubscription>): List<PurchaseOption?> {
    val contentMapper = ContentTypeMapper()
    val distinctMapper = DistinctContingentMapper(contentMapper)

    return purchasableSubscription.map { PurchaseOptionMapper(distinctMapper).toDomain(it) }
}
/**
 * Turns "[1, 2]" into [1, 2]. Any element that is not a whole number, including the empty "[]",
 * throws NumberFormatException.
 */
fun parseIdList(input: String): List<Long> =
    input.removePrefix("[")
        .removeSuffix("]")
        .split(",")
        .map { it.trim().toLong() }

//filter mapped data
fun Map<*, *>.byPackIds(packIds: String): List<PurchaseOption> {
    // Builds the same key as groupByCategory, so ["b","a"] and ["a","b"] both become "[a, b]".
    // Input that is not a JSON string array throws.
    val key = Json.decodeFromString<List<String>>(packIds)
        .sortedBy { it }
        .toString()
    // No matching key gives an empty list; otherwise set order is kept.
    val options = this
        .filterKeys { it == key }     // exact key matching
        .values
        .firstOrNull() as Set<PurchaseOption>?
    return (options?.toMutableSet() ?: LinkedHashSet()).toList()

}

/**
 * Removes single quotes only, then trims: "' a '" becomes "a".
 */
fun String.stripQuotes(): String =
    (if ("'" in this) replace("'", "") else this).trim()

/**
 * A missing or non-numeric sort attribute gives null.
 */
fun getSortOrder(option: PurchaseOption?): Int? =
    option?.attributes
        ?.firstOrNull { it.key == AttributeTypes.SORT.value }
        ?.value
        ?.toIntOrNull()


internal fun ResponseException.parseError(): String {
    // substringAfter returns the whole string when the marker is absent.
    val message = this.message.orEmpty().substringAfter(". Text: ")

    var result: String? = null
    var json: JsonObject? = null

    // A message shorter than two characters or not JSON lands in the catch, and the raw message is
    // returned.
    try {
        // the response text is wrapped in quotes
        json = Json.decodeFromString<JsonObject>(
            message.substring(1, message.length - 1)
        )
    } catch (e: Exception) {
        // not a JSON body
    }

    if (json != null && json.containsKey("error")) {
        result = json.getValue("error").jsonPrimitive.content
    }

    return result ?: message
}

/**
 * Only the values "true" and "0" count as default; a missing attribute or null option is false.
 */
fun isDefault(option: PurchaseOption?): Boolean {
    val value = option?.attributes
        ?.firstOrNull { it.key == AttributeTypes.DEFAULT.value }
        ?.value

    return when (value) {
        "true", "0" -> true
        else -> false
    }
}
fun isBestValue(option: PurchaseOption?): Boolean {
    val value = option?.attributes
        ?.firstOrNull { it.key == AttributeTypes.BEST_VALUE.value }
        ?.value

    return when (value) {
        "true", "0" -> true
        else -> false
    }
}

fun isDtoType(option: PurchaseOption?): Boolean {
    return option?.type != null && option.type == "DTO"
}

@JvmName("isDto")
fun PurchaseOption?.isDtoType() = isDtoType(this)


/**
 * Walks the cause chain, so an IOException wrapped at any depth counts.
 */
internal fun Throwable.isIoError(): Boolean =
    when (this) {
        is IOException -> true
        else -> this.cause?.isIoError() ?: false
    }

fun isNetworkError(error: Throwable): Boolean =
    when (error) {
        is IOException -> true
        else -> error.cause?.let { isNetworkError(it) } ?: false
    }

/**
 * Groups the options by their sorted list of categories.
 */
fun groupByCategory(options: ArrayList<PurchaseOption>): HashMap<String, MutableSet<PurchaseOption>> {
    val distinct = HashMap<String, MutableSet<PurchaseOption>>()

    // Options whose category is not a JSON string array are skipped.
    for (option in options) {
        val category = getCategory(option)
        val categories = try {
            Json.decodeFromString<List<String>>(category)
        } catch (e: Exception) {
            println("Group Subscription Exception --> ${option.purchaseIdentifier} cat $category")
            continue
        }
        // Sorting makes the key independent of category order, matching byPackIds.
        val indexer = categories.sortedBy { it }.toString()
        if (!distinct.containsKey(indexer)) {
            // A linked set keeps options in input order within a group and drops duplicates.
            distinct[indexer] = linkedSetOf(option)
        } else {
            distinct[indexer]?.add(option)
        }

    }
    return distinct

}

/** [groupByCategory] of this list. */
fun List<PurchaseOption>.groupByCategory(): HashMap<String, MutableSet<PurchaseOption>> = groupByCategory(ArrayList(this))

/**
 * Determines if a user input satisfies the validation constraints
 * defined in an [MssNextApiFields] form schema.
 *
 * Validation order:
 * 1. Required field check (if [MssNextApiFields.required] is `true`)
 * 2. Regex pattern match (if [MssNextApiFields.validationRegex] is set)
 * 3. Length range check (a missing minimum counts as 0, a missing maximum means no upper limit)
 *
 * @receiver The user input string to validate.
 * @param input The [MssNextApiFields] schema containing validation rules.
 * @return `true` if the input passes all validation checks, `false` otherwise.
 */
fun String?.matchesInput(input: MssNextApiFields): Boolean {
    if (this == null) return false
    return try {
        // 1) Required check
        if (input.required == true && this.isEmpty()) return false

        // 2) Regex check (if provided)
        val regex = input.validationRegex
        if (regex != null) {
            if (!Regex(regex).matches(this)) return false
        }

        // 3) Length checks
            IntRange(input.validationMinLength ?: 0, input.validationMaxLength ?: Int.MAX_VALUE)
            .contains(this.length)

    } catch (e: Exception) { false }
}

/**
 * Computes the per-type distinct contingent balance from active subscriptions only.
 *
 * @receiver List of all [CurrentUserSubscription] entries.
 * @return A list of [DistinctContingent] with one entry per [ContentType],
 *         where the amount is the sum of contingent amounts across active subscriptions.
 */
fun List<CurrentUserSubscription>.computePerTypeDistinctBalance(): List<DistinctContingent> =
    this.filter { it.isActive }
        .let { activeSubscriptions ->
            ContentType.values().map { contentType ->
                DistinctContingent(
                    contentType = contentType,
                    amount = activeSubscriptions.sumOf { subscription ->
                        subscription.contingents.orEmpty()
                            .filter { it.contentType == contentType }
                            .sumOf { it.amount }
                    }
                )
            }
        }

fun CoroutineScope.launchInScope(block: suspend CoroutineScope.(connector: AppComponent) -> Unit) {
    // The block runs on Dispatchers.Default, off the main thread.
    launch(Dispatchers.Main) {
        val connector = PackedSizeHelpers.connector
        withContext(Dispatchers.Default) { block(connector) }
    }
}
suspend fun ensureOptionsLoaded(
    options: List<PurchaseOption>,
    loader: PurchaseOptionsLoader
): List<PurchaseOption> {
    var loaded = options
    // Loading is needed when the list is empty or any option lacks an amount or attributes;
    // otherwise the input is returned as is.
    val requiresLoading = options.isEmpty() ||
            options.any { it.amount == null || it.attributes.isNullOrEmpty() }
    if (!requiresLoading) return options
    // runWithDispatcher suspends until the block finishes, so loaded is set before it is returned.
    runWithDispatcher(Dispatchers.Default) { connector ->
        loaded = loader.load(connector, options)
    }
    return loaded
}
fun String.getContentTypeLabel(): String {
    return when (this) {
        // Any other value, including unknown ones, is labelled "song".
        ContentType.OnlineGame.value, ContentType.CloudGame.value, ContentType.Game.value -> "game"
        else -> "song"
    }
}
suspend fun Throwable.parseErrorMessage(): String {
    // Non-ResponseException errors and bodies that are not an ErrorResponse both give the generic message.
    if (this !is ResponseException) return "An unknown error occurred"

    val raw = this.response.readText()
    return try {
        Json.decodeFromString<ErrorResponse>(raw).description
    } catch (e: Exception) {
        "An unknown error occurred"
    }
}
suspend fun Throwable.parsePaymentRequiredId(
): VoucherConsumptionResponse? {
    if (this !is ResponseException) return null

    val raw = this.response.readText()
    return try {
        // Unknown keys are ignored so extra fields in the body do not fail decoding.
        val json = Json { ignoreUnknownKeys = true }
        json.decodeFromString<VoucherConsumptionResponse>(raw)
    } catch (e: Exception) {
        null
    }
}
