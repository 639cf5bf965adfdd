package core

import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.ArticleModel
import structure.Structure

/**
 * The article was bought: its prices are dropped, so it no longer counts as paid (isPaid) and is
 * shown as owned from now on.
 */
fun markPurchased(article: ArticleModel) {
    article.prices = null
}

/**
 * What a purchase option is called in the dialogs: its name, else its description; with [withPrice]
 * the amount and currency follow. Null when the option has neither name nor description.
 */
fun purchaseOptionLabel(option: PurchaseOption, withPrice: Boolean): String? {
    val label = option.name ?: option.description ?: return null
    if (!withPrice || option.amount == null) return label
    return listOfNotNull(label, option.amount.toString(), option.currency).joinToString(" ")
}

/** The legal links of the configuration (its "staticContent" block) the plan dialog shows. */
fun planTexts(content: Structure?): Map<String, String> = customTexts(content, "staticContent")

/** The legal links of the configuration (its "staticContent" block) a confirmation dialog shows. */
fun translationMap(content: Structure?): Map<String, String> = customTexts(content, "staticContent")

/**
 * The text entries of the customProperties of the configuration block titled [title], looked up
 * among the configuration's substructures and theirs, as MainActivity.findCustomProperties does.
 */
private fun customTexts(content: Structure?, title: String): Map<String, String> {
    val blocks = content?.substructures.orEmpty().flatMap { listOf(it) + it.substructures }
    val properties = blocks.firstOrNull { it.data["title"] == title }?.data?.get("customProperties") as? Map<*, *>
    return properties.orEmpty().entries
        .mapNotNull { (key, value) -> (value as? String)?.let { key.toString() to it } }
        .toMap()
}
