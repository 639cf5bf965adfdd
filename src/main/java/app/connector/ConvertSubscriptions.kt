package app.connector

import com.evtetra.business.content.models.PurchaseOption
import subscription.remote.models.PurchasableSubscription

/** The purchasable subscriptions as the app's purchase options; an entry that maps to none is left out. */
@JvmName("convertSubscriptionsOf")
fun List<PurchasableSubscription>.convertSubscriptions(): List<PurchaseOption> = toPurchaseOptions(this).filterNotNull()

fun convertSubscriptions(purchasableSubscription: List<PurchasableSubscription>): List<PurchaseOption> =
    purchasableSubscription.convertSubscriptions()

/** The option's categories as their JSON list, as getCategory reads them. */
fun PurchaseOption.categoriesJson(): String = getCategory(this)

/** The option's category key as getCategory gives it; null without an option. */
fun PurchaseOption?.getCategory(): String? = this?.let { getCategory(it) }

/**
 * The options grouped (by groupByCategory) under the category [key], a JSON list as getCategory
 * gives it; an empty key, or one that is no such list, matches no group.
 */
fun Map<String, Set<PurchaseOption>>.filterByKey(key: String): List<PurchaseOption> =
    if (key.isEmpty()) emptyList() else runCatching { byPackIds(key) }.getOrDefault(emptyList())
