package audiobook.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ui.albums.HeroMetaDataAlbum

/**
 * The audiobook page's hero. An audiobook is a collection of chapters like an album of tracks, so
 * it is drawn by the album hero, as the structure factory draws "hero-meta-data-audiobook".
 */
@Composable
fun AudioBookHeroBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) = HeroMetaDataAlbum(structure, modifier, data, onAction)

/**
 * The audiobook hero's cover block (see AudiobookContent): [imageUrl] is the cover's address and
 * [data] the hero's state of the blurred cover, a fresh one when the hero gives none.
 */
@Composable
internal fun HeroContent(
    imageUrl: String,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onRetry: () -> Unit,
    article: UserObroTroItem?,
    model: ArticleModel?,
    data: Any?,
    content: @Composable () -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    val imageState = (data as? MutableState<ImageBitmap?>) ?: remember { mutableStateOf<ImageBitmap?>(null) }
    AudiobookContent(LocalContext.current, onPlay, onPause, onRetry, imageState, imageUrl, article, model, content)
}
