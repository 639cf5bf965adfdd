package app.tracks.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.components.ImageButton
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/** A wallet item's download state (Downloadable, Pending, Downloading, Playable...): its status. */
internal val UserObroTroItem.downloadState: String get() = status

/** The id of the album the track belongs to. */
internal val ArticleModel.albumId: String? get() = collectionInfo?.articleId

/**
 * The favourite button drawn over a track's cover ([sizePx] wide): filled in the active colour
 * while the track is a favourite, outlined otherwise; a tap runs [onClick].
 */
@Composable
fun FavoriteItemImage(sizePx: Int, onClick: () -> Unit, favorite: MutableState<Boolean>) {
    val colors = UiDefaults.colorPaletteProvider.current
    ImageButton(
        modifier = Modifier.fillMaxSize(),
        containerSize = sizePx.toFloat(),
        iconModifier = Modifier.size(24.dp),
        painter = painterResource(if (favorite.value) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined),
        contentDescription = "Favorite button",
        tint = if (favorite.value) colors.favoriteActive else colors.favoriteInactive,
        onClick = onClick
    )
}
