/*
 * Starts a download for an article and mirrors its progress into Compose state. When progress
 * reaches 100, it gathers the ids of the article's collection entries and launches
 * loadArticleCoroutine to mark them Playable.
 */
package ui.albums

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download.state.DownloadViewModel
import app.subscription.ArticleFiles
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel

private suspend fun fetchAlbumCoroutine(
    repository: DownloadViewModel,
    context: Context,
    request: UserObroTroItem?,
    model: ArticleModel,
    progressState: MutableState<Int>,
    scope: CoroutineScope,
) {
    // A null request gives requestId -1L. The path comes from the model and the file name is its
    // contentType.
    repository.download(
        context = context,
        data = request,
        requestId = request?.downloadId ?: -1L,
        filePath = ArticleFiles.buildDownloadPath(model),
        filename = model.contentType,
        onProgress = { currentProgress ->
            progressState.value = currentProgress
            if (progressState.value == 100) {
                // Each entry maps to exactly one string, so the list stays the same length as the
                // entries. For example, [{"id":"a"}, 5, {"id":null}] gives ["a", "", ""].
                val ids = model.collectionEntries?.map {
                    if (it.isJsonObject) it.asJsonObject.get("id")?.takeUnless { id -> id.isJsonNull }?.asString ?: "" else ""
                }
                // A null collectionEntries gives a null list, so no status update is launched.
                if (ids != null) {
                    // The update runs in the given scope, so it does not run inside the progress
                    // callback.
                    scope.launch {
                        loadArticleCoroutine(model,ids)
                    }
                }
            }
        }
    )
}
