/*
 * Composable wrapper that renders Body with the stored title when invoked.
 */
package app.playlist.ui

import androidx.compose.runtime.Composable

class PlaylistHeaderContent(val title: String) {
    @Composable
    operator fun invoke() {
        Body(title)
    }
}
