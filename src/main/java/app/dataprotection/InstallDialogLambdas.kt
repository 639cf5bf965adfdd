/*
 * Holds two reusable composable slot lambdas: a centered processing title and the install button
 * label. Both take their typography and colors from UiDefaults' current values and resolve strings
 * and the label's weight from resources when they compose. They must therefore be invoked from
 * composable code.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.text.fontWeightOf
import ro.orange.games.R

/**
 * The title fills the width with 14dp below it, centered in primary text color on the h3 style.
 */
internal val processingLambda: @Composable () -> Unit = {
    Column(Modifier.fillMaxWidth()) {
        // Neither Column adds spacing of its own, so the layout is the same as a single full-width
        // Column.
        Column(Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.processingTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 14.dp),
                style = UiDefaults.typographyProvider.current.h3.copy(
                    color = UiDefaults.colorPaletteProvider.current.primaryText,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * The RowScope receiver lets this be passed as a button's content slot, and fontWeightOf turns the
 * ctaBold integer resource into the label's weight.
 */
internal val installButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.install),
        style = UiDefaults.typographyProvider.current.h2.copy(
            color = UiDefaults.colorPaletteProvider.current.buttonText, fontWeight = fontWeightOf(
                integerResource(R.integer.ctaBold)
            )
        ),
        textAlign = TextAlign.Center
    )
}
