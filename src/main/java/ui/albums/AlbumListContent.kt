/*
 * Composable that shows the given strings as a GenreRow, passing the tapped string to onItemClick.
 */
package ui.albums

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun AlbumListContent(
    items: List<String>,
    modifier: Modifier = Modifier,
    onItemClick: (String) -> Unit
) {
    GenreRow(
        modifier = modifier,
        genres = items,
        onGenre = onItemClick
    )
}
