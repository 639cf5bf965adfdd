/*
 * Button row content that shows the given text in the fresh state's h4 style, recolored with the
 * palette's icon tint.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

class OutlinedButtonContent(private val text: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(buttonScope: RowScope) {
        val text = text
        val freshState = UiDefaults.freshStateProvider.current
        val textStyle = freshState.h4
        val colorPalette = UiDefaults.colorPaletteProvider.current
        // Only the color is replaced, so size and weight follow h4.
        Text(text, style = textStyle.copy(color = colorPalette.iconTint))
    }
}
