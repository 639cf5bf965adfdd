/*
 * Lets a plain composable serve as a lazy list item by ignoring the LazyItemScope it is given.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ItemContentLambda(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        content()
    }
}
