package ui.albums

import android.content.Context
import app.core.contentTypeOf
import app.download.DownloadManager
import app.model.ArticleDownload
import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel
import p0.i1_2

@Suppress("ParameterWrapping", "MaxLineLength")
class StartDownloadCoroutine(
    private val downloadManager: DownloadManager,
    private val context: Context,
    private val article: ArticleModel?,
    private val downloadState: i1_2<ArticleDownload?>,
    private val progress: i1_2<Int>,
    private val scope: f00.f0_2,
    continuation: kz.d_2<StartDownloadCoroutine>?
) : mz.i_2(2, continuation),
    tz.p_2<Any?, Any?, Any?> {

    /**
     * No suspension point, so the whole body runs in a single call.
     */
    override fun A(o: Any?): Any? {
        gz.o_2.b(o)
        val download = readDownloadState(downloadState)
        // Read again from the same holder; both reads see the value present when the body starts.
        val current = readDownloadState(downloadState)
        // No known download yet is passed as -1
        val downloadId: Long = current?.downloadId ?: -1L
        downloadManager.download(
            context,
            download,
            downloadId,
            contentTypeOf(article),
            article?.g(),
            DownloadProgressCallback(article, progress, scope)
        )
        return b0_2.a
    }

    override fun r(o: Any?, o1: Any?): Any? =
        (x(o as f00.f0_2, o1 as kz.d_2<*>) as StartDownloadCoroutine).A(b0_2.a)

    @Suppress("UNCHECKED_CAST")
    override fun x(o: Any?, d: kz.d_2<*>): kz.d_2<b0_2> = StartDownloadCoroutine(
        downloadManager,
        context,
        article,
        downloadState,
        progress,
        scope,
        d as kz.d_2<StartDownloadCoroutine>?
    )
}
