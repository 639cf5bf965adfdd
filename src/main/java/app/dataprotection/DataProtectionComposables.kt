/*
 * Holds two reusable composable lambdas for the data protection screen: a centered title and the
 * text for a call-to-action. Both read their strings from resources and their text styles from
 * LocalFreshState. Their colors come from LocalColorPalette, so they must run inside a composition
 * where both providers are available. The button lambda has a RowScope receiver, so it is meant to
 * fill a Row-based content slot rather than be called on its own.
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
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.freshStateProvider as LocalFreshState
import app.ui.text.fontWeightOf as toFontWeight
import ro.orange.games.R

object DataProtectionComposables {
    /**
     * Centers the processing title across the full width in the palette's primary color, with 14dp
     * of space below it to separate it from what follows.
     */
    val titleComposable: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.dataProtectionprocessingTitle),
                    modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                    style = LocalFreshState.current.h3.copy(
                        color = LocalColorPalette.current.primaryColor,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }


    /**
     * Styled from h2 in the CTA text color, with a weight that toFontWeight derives from the
     * integer resource ctaBold.
     */
    val buttonComposable: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.dataProtectionCtaText),
            textAlign = TextAlign.Center,
            style = LocalFreshState.current.h2.copy(
                color = LocalColorPalette.current.ctaTextColor,
                fontWeight = toFontWeight(integerResource(R.integer.ctaBold)),
            ),
        )
    }

}
