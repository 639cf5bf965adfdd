package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * The "tabs-minimal" template: the structure's tab section laid out by [TabsLayout], sized from the
 * pager in composition and with a divider under game lists.
 */
@Composable
fun TabsMinimal(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) = TabsLayout(structure, modifier, data, onAction)
