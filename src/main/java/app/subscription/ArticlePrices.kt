package app.subscription

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import java.util.Currency

/**
 * One price of an article ({"amount": "4.99", "currency": "EUR"}) as its price tag shows it: the
 * amount followed by the currency's symbol, or by the code when the code names no currency.
 */
fun formattedPrice(price: JsonObject): String {
    val amount = runCatching { price.get("amount")?.asString }.getOrNull().orEmpty()
    val currency = runCatching { price.get("currency")?.asString }.getOrNull() ?: return amount
    return amount + runCatching { Currency.getInstance(currency).symbol }.getOrDefault(currency)
}

/** Whether the article has a price above zero, so it must be bought before it is used. */
fun ArticleModel.isPaid(): Boolean = prices?.any { price ->
    runCatching { price.asJsonObject.get("amount").asFloat > 0f }.getOrDefault(false)
} == true
