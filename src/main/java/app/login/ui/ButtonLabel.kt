package app.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import dimens.scaledSp
import i2.b0_2
import app.pages.UiDefaults

private class ButtonLabel(
    private val label: String
) : @Composable RowScope.() -> Unit {
    /**
     * As an extension function type, the RowScope arrives as a parameter; a single Text has no
     * need of it.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            label,
            style = UiDefaults.freshStateProvider.current.d.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonText,
                fontSize = 11.scaledSp(),
                fontWeight = b0_2.G
            )
        )
    }
}
