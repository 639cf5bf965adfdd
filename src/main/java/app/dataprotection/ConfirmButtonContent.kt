/*
 * Renders the confirm button label in two variants: one shows a PartnerConfirmationInfo's ctaText
 * in centred h2 with the CTA text colour, the other shows the fixed confirm string in h4 with the
 * button text colour, and both read theme values from the UiDefaults providers during composition.
 */
package app.dataprotection

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.ui.text.fontWeightOf as toFontWeight
import app.util.AppUtils
import ro.orange.games.R

/**
 * Displays the confirm button content.
 *
 * @param buttonState State used to get the button text.
 */
@Composable
fun ConfirmButtonContent(buttonState: PartnerConfirmationInfo?) {
    // A null buttonState or a null ctaText passes an empty string to resolveStringOverride.
    Text(
        text = AppUtils.resolveStringOverride(buttonState?.ctaText ?: ""),
        style = UiDefaults.freshStateProvider.current.h2.copy(
            color = UiDefaults.colorPaletteProvider.current.ctaTextColor,
            fontWeight = toFontWeight(integerResource(R.integer.ctaBold)),
            textAlign = TextAlign.Center
        )
    )
}

@Composable
fun ConfirmButtonContent() {
    val text = stringResource(R.string.confirm)
    val freshState = UiDefaults.freshStateProvider.current
    val textStyle = freshState.h4
    val colorPalette = UiDefaults.colorPaletteProvider.current
    // The bold weight comes from the ctaBold integer resource, converted by AppUtils.fontWeight.
    Text(text, style = textStyle.copy(color = colorPalette.buttonText,
        fontWeight = AppUtils.fontWeight(integerResource(R.integer.ctaBold))))
}
