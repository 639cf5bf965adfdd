/*
 * Provides two composable slot lambdas: a close icon tinted with the secondary text color, and an
 * update button label that uses the h2 style, button text color and ctaBold weight.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.ui.text.fontWeightOf
import ro.orange.games.R

internal val closeIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = UiDefaults.colorPaletteProvider.current.secondaryText
    )
}

/**
 * Unlike installButtonLambda, this label sets its centering inside the copied style rather than as
 * a separate Text argument.
 */
internal val updateButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.update),
        style = UiDefaults.typographyProvider.current.h2.copy(
            color = UiDefaults.colorPaletteProvider.current.buttonText,
            fontWeight = fontWeightOf(integerResource(R.integer.ctaBold)),
            textAlign = TextAlign.Center
        )
    )
}
