package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import app.pages.UiDefaults

internal class ButtonTextContent(
    private val text: String
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(button: RowScope, composer: Composer, changed: Int) {
        // Style and color come from the providers' current values. The changed value is unused.
        Text(
            text = text,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonText
            )
        )
    }
}
