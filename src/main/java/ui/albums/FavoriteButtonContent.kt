/*
 * Box content that draws the favorite icon button. When isFavorite holds true it uses the filled
 * icon with the accent tint; otherwise it uses the outlined icon with the primary text tint.
 * isFavorite is a MutableState read during composition, so changing it recomposes the button with
 * the other icon and tint. Clicks reach onFavoriteClick through a remembered FavoriteClickAction.
 */
package ui.albums

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.buttons.IconActionButton

@Suppress("ParameterWrapping", "MaxLineLength")
class FavoriteButtonContent(
    private val iconSize: Int,
    private val onFavoriteClick: () -> Unit,
    private val isFavorite: MutableState<Boolean>
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(itemImage: BoxScope) {
        val modifier = Modifier
        // The button modifier fills the box, and the icon modifier is fixed at 24dp. iconSize is
        // passed separately as dp, so 40 becomes 40.dp.
        val fillModifier = modifier.fillMaxSize()
        val iconModifier = modifier.size(24.dp)
        val size = iconSize.dp
        val painter = if (isFavorite.value == true) {
            painterResource(ro.orange.games.R.drawable.ic_favorite_filled)
        } else {
            painterResource(ro.orange.games.R.drawable.ic_favorite_outlined)
        }
        val tint = if (isFavorite.value == true) {
            // Both tints come from the palette that UiDefaults provides at this point in the
            // composition tree.
            UiDefaults.colorPaletteProvider.current.accent
        } else {
            UiDefaults.colorPaletteProvider.current.textPrimary
        }
        // Remembered click action, recreated only when the callback changes
        val onClick = remember(onFavoriteClick) { FavoriteClickAction(onFavoriteClick) }
        IconActionButton(
            fillModifier,
            size,
            iconModifier = iconModifier,
            painter = painter,
            contentDescription = "Favorite button",
            tint = tint,
            onClick = onClick
        )
    }
}
