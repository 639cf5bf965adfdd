/*
 * Composable wrapper that passes its stored modifier and title to Caption when invoked.
 */
package app.playlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PlaylistHeaderWithModifier(val title: String, val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        Caption(modifier, title)
    }
}
