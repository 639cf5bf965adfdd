// Stand-in for the app backend's entitlement checks (HOST in notes/endpoints.txt): what a caller
// may play or download follows only from purchases and subscriptions a test marked paid.
package backend

import com.google.gson.JsonObject

internal object Entitlements {

    /** Articles with no price, or whose prices are all zero, are free. */
    fun free(article: JsonObject): Boolean =
        article.getAsJsonArray("prices")?.all { (it.asJsonObject.get("amount")?.asDouble ?: 0.0) == 0.0 } ?: true

    /** The paid, uncancelled subscriptions of the caller. */
    fun activeSubscriptions(call: Call): List<BackendState.Subscription> {
        val userId = call.token()?.userId ?: return emptyList()
        return call.state.subscriptions.values.filter { it.userId == userId && it.paid && !it.cancelled }
    }

    /** A signed-in caller takes a free article into the wallet (a purchase that costs nothing). */
    fun take(call: Call, articleId: String) {
        val userId = call.token()?.userId ?: return
        if (call.state.purchases.values.none { it.userId == userId && it.articleId == articleId }) {
            val taken = BackendState.Purchase(call.state.uuid(), call.state.hex(16), userId, articleId, call.state.newId(), paid = true)
            call.state.purchases[taken.transactionUuid] = taken
        }
    }

    /** The article ids the caller bought and paid for, newest first. */
    fun ownedArticles(call: Call): List<String> {
        val userId = call.token()?.userId ?: return emptyList()
        return call.state.purchases.values.filter { it.userId == userId && it.paid }
            .sortedByDescending { it.walletItemId }.map { it.articleId }.distinct()
    }

    fun walletId(call: Call, articleId: String): Long? {
        val userId = call.token()?.userId ?: return null
        return call.state.purchases.values.firstOrNull { it.userId == userId && it.articleId == articleId && it.paid }?.walletItemId
    }

    /**
     * Free, bought and paid (itself or its collection), or included in a paid subscription (the
     * article's "subscriptionTypeIds").
     */
    fun entitled(call: Call, article: JsonObject): Boolean {
        if (free(article)) return true
        val id = article.str("id") ?: return false
        // Bought, or one of the tracks or chapters of a bought collection
        if (ownedArticles(call).any { it == id || BackendData.article(it)?.getAsJsonArray("members")?.any { m -> m.asString == id } == true }) return true
        val types = article.getAsJsonArray("subscriptionTypeIds")?.map { it.asLong }.orEmpty()
        return activeSubscriptions(call).any { it.typeId in types }
    }

    /** The article's prices as the purchase options the app lists (type DTO: bought once, titled by the article). */
    fun purchaseOptions(article: JsonObject): List<Map<String, Any?>> =
        article.getAsJsonArray("prices")?.map { it.asJsonObject }?.map { price ->
            mapOf(
                "type" to "DTO",
                "businessModel" to (price.str("businessModel") ?: "ONE_TIME_PURCHASE"),
                "price" to price,
                "description" to (article.str("title") ?: ""),
                "purchaseIdentifier" to article.str("id"),
            )
        }.orEmpty()
}
