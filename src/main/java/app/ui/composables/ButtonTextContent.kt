/*
 * Renders a button's label as text in the h4 style from the fresh-state provider, recoloured with
 * the palette's button text color, usable as RowScope button content.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

internal class ButtonTextContent(
    private val text: String
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        // Style and color come from the providers' current values.
        Text(
            text = text,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonText
            )
        )
    }
}
