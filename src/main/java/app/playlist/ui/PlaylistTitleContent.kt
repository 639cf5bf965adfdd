/*
 * Stateless object whose invoke operator renders Body with the given title.
 */
package app.playlist.ui

import androidx.compose.runtime.Composable

object PlaylistTitleContent {
    @Composable
    operator fun invoke(newTitle: String) = Body(newTitle)
}
