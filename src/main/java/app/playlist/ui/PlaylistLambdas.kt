/*
 * Top-level composable lambda that forwards the given title to PlaylistTitleContent.
 */
package app.playlist.ui

import androidx.compose.runtime.Composable

val content: @Composable (String) -> Unit = { newTitle: String -> PlaylistTitleContent(newTitle) }
