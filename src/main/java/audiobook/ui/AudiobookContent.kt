/*
 * Draws an audiobook header: a blurred banner, a square cover image over it, an optional download
 * progress ring, and the caller's content below. The cover's load callbacks write to imageState,
 * which the caller owns. BlurImageLambda stores a blurred copy of the cover and ClearStateLambda
 * resets it to null. HeroBannerContent reads that state, so the banner changes on the next
 * recomposition. While the article is downloading, a LaunchedEffect runs the download through
 * DownloadViewModel and writes percentages into progressState, which drives the ring. The layout
 * IDs "gameImage" and "content" tag the two areas so an enclosing layout can place them.
 */
package audiobook.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.composables.blurBackgroundImage as HeroBannerContent
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.components.RemoteImage as NetworkImage
import app.ui.progress.DownloadProgressIndicator
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R
import app.subscription.PageUtils
import app.wallet.local.UserObroTroItem

@Composable
fun AudiobookContent(
    context: Context,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onRetry: () -> Unit,
    imageState: MutableState<ImageBitmap?>,
    title: String,
    article: UserObroTroItem?,
    model: ArticleModel?,
    content: @Composable () -> Unit
) {
    val viewModel = viewModel<DownloadViewModel>(factory = DownloadViewModelFactory(context))
    // Holds download progress as a whole percent, starting at 0. remember keeps the value across
    // recompositions.
    val progressState = remember { mutableStateOf(0) }
    // Integer division gives half the screen width: 411 dp gives 205 dp, used for both width and
    // height.
    val imageSize = (LocalConfiguration.current.screenWidthDp / 2).dp
    HeroBannerContent(imageState.value, onPlay, onPause, onRetry)
    val boxModifier = Modifier.layoutId("gameImage").padding(bottom = 24.dp)
    Box(boxModifier) {
        NetworkImage(
            modifier = Modifier.width(imageSize).height(imageSize),
            url = title,
            placeholder = painterResource(R.drawable.ic_audiobook_placeholder),
            error = painterResource(R.drawable.ic_audiobook_placeholder),
            onSuccess = BlurImageLambda(context, imageState),
            onError = remember { ClearStateLambda(imageState) },
            contentScale = ContentScale.FillBounds
        )
        if (PageUtils.isDownloading(article)) {
            // The effect starts again only when downloadId changes. On later recompositions with
            // the same id, the new HeroBannerLoadCoroutine passed here is not started.
            LaunchedEffect(
                article?.downloadId,
                HeroBannerLoadCoroutine(viewModel, context, article, model, progressState)
            )
            // Turns the percent into a fraction: 50 gives 0.5f.
            DownloadProgressIndicator(progressState.value / 100.0f, imageSize, 32.dp)
        }
    }
    Row(Modifier.layoutId("content")) {
        content()
    }
}
