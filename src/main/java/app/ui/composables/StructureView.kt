/*
 * Composables that show UI content. TabContainer cross-fades between tab contents. StructureView
 * renders only the first substructure of a UIStructure through renderStructure, passing data and
 * the click handler along.
 */
package app.ui.composables

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import messages.PendingMessage as StructureEvent
import app.ui.structure.renderStructure
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Cross-fades to the content of the selected [tab] over [durationMillis].
 */
@Composable
internal fun <T> TabContainer(
    tab: T,
    modifier: Modifier = Modifier,
    durationMillis: Int = 2000,
    content: @Composable (tab: T) -> Unit,
) {
    // Crossfade starts a fade when tab differs from the previous value by equality. During the
    // fade, content is called for both the old and the new tab.
    Crossfade(
        targetState = tab,
        modifier = modifier,
        animationSpec = tween(durationMillis = durationMillis),
    ) {
        content(it)
    }
}

/**
 * Renders the first substructure of [structure], if there is one.
 */
@Composable
fun StructureView(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onClick: ((StructureEvent) -> Unit)? = null,
) {
    // runCatching turns an exception thrown while reading substructures into null. That case and
    // an empty list both render nothing.
    runCatching {
        structure.substructures.firstOrNull()
    }.getOrNull()?.let {
        renderStructure(
            structure = it,
            data = data,
            onClick = onClick,
        )
    }
}
