/*
 * Builds a composable slot lambda that renders a field's subtitle in the secondary text color.
 */
package app.normeno

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.login.DynamicField
import app.pages.UiDefaults
import app.util.AppUtils

fun createDialogTitleText(item: DynamicField): @Composable () -> Unit {
    return {
        // A null subtitle falls back to an empty string before it is resolved.
        Text(
            text = AppUtils.resolveStringOverride(item.subTitle ?: ""),
            style = UiDefaults.freshStateProvider.current.h4.copy(color = UiDefaults.colorPaletteProvider.current.secondaryText)
        )
    }
}
