package app.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.renderItem
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * Renders a library article row: unwraps `itemData.article` and forwards it, with the row's
 * template, to [renderItem].
 *
 * If `itemData.article` can't be read, nothing is rendered.
 */
@Composable
fun ArticleItem(
    structure : UIStructure,
    modifier  : Modifier = Modifier,
    sports    : Any? = null,
    onAction  : ((PendingMessage) -> Unit)? = null,
) {
    // A missing key or a value of the wrong type throws inside runCatching and yields null, so
    // nothing renders.
    val article = runCatching {
        structure.data.get("itemData").asJsonObject.get("article").asJsonObject
    }.getOrNull()
    // A missing template falls back to an empty string without blocking rendering.
    val template = runCatching { structure.data.get("template").asString }.getOrDefault("")

    if (article != null) {
        // Only the article goes into the new payload, so any other itemData fields are dropped.
        val payload = JsonObject().apply {
            add("itemData", article)
        }
        renderItem(
            structure = UIStructure(payload, template),
            modifier  = modifier,
            query     = sports,
            onClick   = onAction,
        )
    }
}
