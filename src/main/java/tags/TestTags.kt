package tags

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags the element for UI tests with the structure's test tag; no tag leaves the modifier as it is. */
fun Modifier.withTestTag(tag: String?): Modifier = if (tag.isNullOrEmpty()) this else testTag(tag)
