package app.gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import androidx.compose.ui.res.stringResource

/**
 * Displays the string resource with the given id in the theme's text color.
 */
class ResourceTextComposable(
    private val resourceTextID: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The resource id must exist in the app's resources.
        val text = stringResource(resourceTextID)
        val textStyle = UiDefaults.freshStateProvider.current.h6
        val extendTheme = UiDefaults.colorPaletteProvider.current
        // The palette's text color replaces any color carried by the shared style.
        Text(
            text = text,
            style = textStyle.copy(color = extendTheme.textColor)
        )
    }
}
