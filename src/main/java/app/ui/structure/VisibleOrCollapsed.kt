package app.ui.structure

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Leaves the element as it is when [visible], else collapses it to no size at all. */
fun Modifier.visibleOrCollapsed(visible: Boolean): Modifier = if (visible) this else size(0.dp)
