package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults

/** The label of one entry of a selection list (a device's name, or "All"). */
object FilterLabelText {
    @Composable
    fun render(text: String) {
        Text(
            text,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.textPrimary
            )
        )
    }
}
