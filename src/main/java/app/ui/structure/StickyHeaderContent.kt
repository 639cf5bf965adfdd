/*
 * Holds composable content and replays it as a lazy list item, ignoring the item scope.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

class StickyHeaderContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        content()
    }
}
