/*
 * Holds a shared lazy-list item content that draws only a TabsSeparator.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

object EmptyItemContent {
    val instance: @Composable LazyItemScope.() -> Unit = {
        TabsSeparator()
    }
}
