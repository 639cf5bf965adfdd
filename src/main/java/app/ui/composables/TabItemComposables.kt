/*
 * Re-exports the separator-only EmptyItemContent lambda as the tab item composable.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

object TabItemComposables {
    val TabItemComposable: @Composable LazyItemScope.() -> Unit = EmptyItemContent.instance
}
