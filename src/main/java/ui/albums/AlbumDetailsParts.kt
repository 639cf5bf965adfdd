package ui.albums

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension
import app.download.state.DownloadViewModel
import app.wallet.local.UserObroTroItem
import coil.compose.AsyncImagePainter
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.CoroutineScope

/**
 * The album details header: the cover ("albumImage") centred over the blurred background, the
 * header's own content ("content") at its bottom.
 */
val AlbumDetailsConstraints: ConstraintSetScope.() -> Unit = {
    val albumImage = createRefFor("albumImage")
    val content = createRefFor("content")

    constrain(content) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
    }

    constrain(albumImage) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(content.top)
    }
}

/** Keeps the loaded cover as a bitmap in [cover], for the blurred background behind it. */
class CoverLoadedCallback(
    private val context: Context,
    private val cover: MutableState<ImageBitmap?>,
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        cover.value = (state.result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap()
    }
}

/** The state of a wallet item's download (its status), which the progress effect is keyed on. */
internal val UserObroTroItem.state: String get() = status

/**
 * Follows the download of [walletItem] (of [model]) into [progress], in percent, while the
 * effect runs.
 */
class DownloadProgressEffect(
    private val viewModel: DownloadViewModel,
    private val context: Context,
    private val walletItem: UserObroTroItem?,
    private val model: ArticleModel,
    private val progress: MutableState<Int>,
    private val scope: CoroutineScope,
    private val extra: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        viewModel.progressOf(context, model, walletItem).collect { progress.value = it }
    }
}
