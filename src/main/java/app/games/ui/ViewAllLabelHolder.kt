/*
 * Supplies one shared composable that draws the single-line "view all" label, styled from
 * UiDefaults providers.
 */
package app.games.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R

object ViewAllLabelHolder {

    /**
     * Points at the single INSTANCE, so every use shares the same lambda object.
     */
    val viewAllLabel: @Composable () -> Unit = ViewAllLabel.INSTANCE

    /**
     * Draws the "view all" string with the theme's text style and color.
     */
    class ViewAllLabel : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val text = stringResource(R.string.viewAll)
            val typography = UiDefaults.freshStateProvider.current
            val textStyle = typography.h4
            val colors = UiDefaults.colorPaletteProvider.current
            // maxLines 1 keeps the label on one line; the palette's textPrimary replaces any color
            // set in h4.
            Text(text, maxLines = 1, style = textStyle.copy(color = colors.textPrimary))
        }

        companion object {
            @JvmField
            val INSTANCE = ViewAllLabel()
        }
    }
}
