/*
 * Holds ready-made item bodies for lazy grids and lazy lists. Each is a singleton composable
 * function object that draws either a LanguageDropdown or an empty Box with fixed modifiers, and
 * PagingComposables exposes them as typed lambda values.
 */
package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.composables.LanguageDropdown
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.LazyItemScope

object PagingComposables {
    // Footer and placeholder composables
    val footerButtonContent: @Composable LazyGridItemScope.() -> Unit = LoadingIndicatorItem
    val spacerContent: @Composable LazyGridItemScope.() -> Unit = EmptySpacerItem
    val progressContent: @Composable LazyGridItemScope.() -> Unit = ScaledProgressItem
    val dividerContent: @Composable LazyGridItemScope.() -> Unit = DividerItem
    /**
     * These two take LazyItemScope, so they fit lazy list items only; the values above fit only
     * LazyGridItemScope slots.
     */
    val boxContent: @Composable LazyItemScope.() -> Unit = ScaledBoxItem
    val fillContent: @Composable LazyItemScope.() -> Unit = FillWidthItem
}

/**
 * Draws a LanguageDropdown stretched to the full item width.
 */
object LoadingIndicatorItem : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        with(p1) {
            LanguageDropdown(Modifier.fillMaxWidth())
        }
    }
}

/**
 * Draws an empty full-width Box, the same output as DividerItem.
 */
object EmptySpacerItem : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        with(p1) {
            Box(Modifier.fillMaxWidth())
        }
    }
}

object ScaledProgressItem : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        with(p1) {
            // Size modifiers apply in order, so height(56.dp) stays within whatever bounds
            // fillMaxHeight sets. The 8 dp vertical padding comes out of that height.
            LanguageDropdown(Modifier.fillMaxHeight().height(56.dp).padding(vertical = 8.dp))
        }
    }
}

object DividerItem : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        with(p1) {
            Box(Modifier.fillMaxWidth())
        }
    }
}

object ScaledBoxItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        with(p1) {
            // c(1f) resolves on the LazyItemScope receiver, so this only compiles within that scope.
            LanguageDropdown(Modifier.fillParentMaxHeight(1f))
        }
    }
}

/**
 * Fills only the height its parent's constraints allow; unlike ScaledBoxItem, it does not size
 * itself from the list viewport.
 */
object FillWidthItem : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        with(p1) {
            LanguageDropdown(Modifier.fillMaxHeight())
        }
    }
}
