package app.ui.composables

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Cross-fades from the content drawn for the previous [targetState] to the one for the new value. */
@Composable
fun <T> CrossfadeContent(
    targetState: T,
    modifier: Modifier = Modifier,
    content: @Composable (T) -> Unit
) {
    Crossfade(targetState = targetState, modifier = modifier) { content(it) }
}
