package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import app.pages.UiDefaults
import app.ui.text.fontWeightOf as toFontWeight
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R

/**
 * Contains reusable UI components for buttons.
 */
object ButtonComposables {
    /**
     * Creates a copy icon for buttons.
     *
     * @return A composable that renders a copy icon.
     */
    val copyIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_content_copy),
            contentDescription = "Copy"
        )
    }

    /**
     * Creates an empty content composable for buttons.
     *
     * @return A composable that renders nothing.
     */
    val emptyContent: @Composable () -> Unit = { }

    /**
     * Content of the cancel button.
     *
     * @return A composable that renders the translated "Cancel" text.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.cancel),
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.dismissColor,
                fontWeight = toFontWeight(integerResource(R.integer.ctaBold))
            )
        )
    }
}
