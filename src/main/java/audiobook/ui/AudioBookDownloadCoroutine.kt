/*
 * Starts a download for the article through DownloadViewModel and copies each progress report into
 * the shared Compose state. When progress reaches 100 it launches, in the supplied scope, a
 * refresh of the article's collection entries. run must be called from a coroutine.
 */
package audiobook.ui

import android.content.Context
import app.download.state.DownloadViewModel
import app.subscription.ArticleFileHelper
import app.wallet.local.UserObroTroItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class AudioBookDownloadCoroutine(
    private val downloader: DownloadViewModel,
    private val context: Context,
    private val download: UserObroTroItem?,
    private val article: ArticleModel,
    private val progress: MutableState<Int>,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        // With no download item, -1L is passed as the id.
        val downloadId = download?.downloadId ?: -1L
        downloader.download(
            context = context,
            item = download,
            id = downloadId,
            fileName = ArticleFileHelper.buildDownloadPath(article),
            contentType = article.contentType
        ) { progress ->
            this@AudioBookDownloadCoroutine.progress.value = progress
            // Once the download completes, refresh the items of the collection
            if (this@AudioBookDownloadCoroutine.progress.value == 100) {
                // Each entry maps to its "id" string, and non-object entries, missing ids and JSON
                // null ids become "", so there is one id per entry. For example, [{"id":"a"}, 5,
                // {"id":null}] gives ["a", "", ""].
                val ids = article.collectionEntries?.map { element ->
                    if (element.isJsonObject) element.asJsonObject.get("id")?.takeUnless { id -> id.isJsonNull }?.asString ?: "" else ""
                }
                // The refresh runs only when collectionEntries is non-null. An empty list still
                // launches it, and every report of 100 launches another.
                ids?.let {
                    scope.launch {
                        AudioBookHeroSuspendBlock(
                            articleModel = article,
                            collectionIds = ids
                        ).run()
                    }
                }
            }
        }
    }
}
