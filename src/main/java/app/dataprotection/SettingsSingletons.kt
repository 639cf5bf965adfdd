/*
 * Holds one shared composable lambda that draws the secondary-tinted close icon.
 */
package app.dataprotection

import androidx.compose.runtime.Composable

internal object SettingsSingletons {
    val closeIconSecondary = @Composable {
        CloseIconSecondaryContent()
    }
}
