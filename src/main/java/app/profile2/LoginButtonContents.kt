/*
 * Supplies the row content for the login call-to-action: one text label in the h4 style, recolored
 * with the palette's CTA content color.
 */
package app.profile2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import app.pages.UiDefaults
import app.util.AppUtils
import app.util.stringResource
import app.ui.text.toFontWeight
import ro.orange.games.R

object LoginButtonContents {

    /**
     * The weight comes from the ctaBold integer resource, converted by toFontWeight when the
     * lambda runs inside a composition.
     */
    val loginButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.login),
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.ctaContent,
                fontWeight = integerResource(R.integer.ctaBold).toFontWeight()
            )
        )
    }

}
