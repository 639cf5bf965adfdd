/*
 * Coroutine body that passes the current download record to DownloadManager. Along with the record
 * it sends the record's id, two content type values from the article and a progress callback. That
 * callback writes into the shared progress state and launches playback loading on scope once
 * progress reaches 100.
 */
package ui.albums

import android.content.Context
import app.core.contentTypeOf
import app.download.DownloadManager
import app.wallet.local.UserObroTroItem as ArticleDownload
import kotlinx.coroutines.CoroutineScope
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

@Suppress("ParameterWrapping", "MaxLineLength")
class StartDownloadCoroutine(
    private val downloadManager: DownloadManager,
    private val context: Context,
    private val article: ArticleModel?,
    private val downloadState: MutableState<ArticleDownload?>,
    private val progress: MutableState<Int>,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val download = readDownloadState(downloadState)
        val current = readDownloadState(downloadState)
        // No known download yet is passed as -1
        val downloadId: Long = current?.downloadId ?: -1L
        // Each call builds a new DownloadProgressCallback, which shares progress and scope with
        // the caller.
        downloadManager.download(
            context,
            download,
            downloadId,
            contentTypeOf(article),
            article?.contentType,
            DownloadProgressCallback(article, progress, scope)
        )
    }

}
