package voucher.ui

import evtetra.artifact.rendering.ui.model.ArticleModel

// Content type for a list position: the item is read, but no type is reported
class ListItemLookupLambda(private val items: List<ArticleModel>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range position still throws here before null is returned.
        items[index]
        return null
    }
}
