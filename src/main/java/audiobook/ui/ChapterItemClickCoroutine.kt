/*
 * Starts a download of the item held in chapterState through DownloadViewModel. The file path is
 * built from the model, and each reported progress value goes into progressState through
 * ChapterItemProgressLambda.
 */
package audiobook.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download.state.DownloadViewModel
import kotlinx.coroutines.CoroutineScope
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.subscription.ArticleFileHelper
import app.wallet.local.UserObroTroItem

class ChapterItemClickCoroutine(
    private val viewModel: DownloadViewModel,
    private val context: Context,
    private val model: ArticleModel,
    private val chapterState: MutableState<UserObroTroItem?>,
    private val progressState: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val article = chapterState.value
        // chapterState is read when the coroutine runs, not when the object is built. If
        // chapterState holds no item, the download id falls back to -1L. Unlike
        // HeroBannerLoadCoroutine, model is non-null here, so a path and content type are always
        // passed.
        viewModel.download(
            context,
            article,
            chapterState.value?.downloadId ?: -1L,
            ArticleFileHelper.buildDownloadPath(model),
            model.contentType,
            ChapterItemProgressLambda(progressState)
        )
    }
}
