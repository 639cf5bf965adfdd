/*
 * Progress listener that stores each reported value in progress. When the value reaches 100, it
 * collects the ids of the article's entries and launches loadArticleCoroutine with them on scope.
 */
package ui.albums

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

@Suppress("ParameterWrapping", "MaxLineLength")
class DownloadProgressCallback(
    private val article: ArticleModel?,
    private val progress: MutableState<Int>,
    private val scope: CoroutineScope
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        progress.value = value
        // Once the download is complete, load the article's items for playback
        if (progress.value == 100) {
            val items = article?.collectionEntries
            val ids: ArrayList<String>?
            if (items != null) {
                ids = ArrayList(items.size())
                for (element in items) {
                    // Each entry adds exactly one id. For example, entries {"id":"a"}, 5 and
                    // {"id":null} give "a", "" and "".
                    ids.add(if (element.isJsonObject) element.asJsonObject.get("id")?.takeUnless { id -> id.isJsonNull }?.asString ?: "" else "")
                }
            } else {
                ids = null
            }
            // A null article or a null entry list means no load is launched.
            if (ids != null) {
                scope.launch { loadArticleCoroutine(article, ids) }
            }
        }
    }
}
