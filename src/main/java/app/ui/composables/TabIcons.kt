/*
 * Exposes both chevron composables as properties that delegate to TabChevronIcon and
 * TabChevronIconAlt.
 */
package app.ui.composables

import androidx.compose.runtime.Composable

object TabIcons {
    val chevronIcon: @Composable () -> Unit = {
        TabChevronIcon.instance()
    }

    val chevronIconAlt: @Composable () -> Unit = {
        TabChevronIconAlt.instance()
    }
}
