/*
 * Returns RowScope content that renders the label in h4 text recolored to buttonText; theme
 * providers are read only when that content composes.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

fun OutlinedButtonLabel(
    label: String
): @Composable RowScope.() -> Unit = {
    val textStyle = UiDefaults.typographyProvider.current.h4
    val colorPalette = UiDefaults.colorPaletteProvider.current
    Text(
        text = label,
        style = textStyle.copy(color = colorPalette.buttonText)
    )
}
