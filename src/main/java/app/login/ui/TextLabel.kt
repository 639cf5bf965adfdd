package app.login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import dimens.scaledSp
import i2.b0_2
import app.pages.UiDefaults

private class TextLabel(
    private val text: String
) : @Composable () -> Unit {
    /**
     * Same style as ButtonLabel except the colour, which comes from labelText instead of
     * buttonText.
     */
    @Composable
    override fun invoke() {
        Text(
            text,
            style = UiDefaults.freshStateProvider.current.d.copy(
                color = UiDefaults.colorPaletteProvider.current.labelText,
                fontSize = 11.scaledSp(),
                fontWeight = b0_2.G
            )
        )
    }
}
