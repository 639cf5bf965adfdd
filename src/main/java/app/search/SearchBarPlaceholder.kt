package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * AnimatedVisibility outside any Row or Column scope: the search bar's placeholder sits in a Box
 * inside a Row, where the Row's own AnimatedVisibility may not be called.
 */
@Composable
internal fun PlaceholderVisibility(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit) =
    AnimatedVisibility(visible = visible, content = content)
