/*
 * Lazy-list item that shows a fixed header text across the full row width, start-aligned, in the
 * accent color at scaledSp(11).
 */
package app.dataprotection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.ui.text.scaledSp

class HeaderItem(private val text: String) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyListScope: LazyItemScope) {
        val m = Modifier.fillMaxWidth()
        val freshState = UiDefaults.freshStateProvider.current
        val textStyle = freshState.h4
        val colorPalette = UiDefaults.colorPaletteProvider.current
        // Only color, size and alignment are replaced, so weight and every other h4 attribute
        // still come from the current fresh state and follow any change to it.
        val style = textStyle.copy(color = colorPalette.accent, fontSize = scaledSp(11), textAlign = TextAlign.Start)
        Text(text, m, style = style)
    }
}
