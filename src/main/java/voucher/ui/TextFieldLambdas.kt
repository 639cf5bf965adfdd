/*
 * Provides shared content for showing a text field's value. The given string is drawn on one line
 * and ellipsized when it is too long. It uses the h4 style from UiDefaults, with the palette's
 * input text colour and a weight taken through fontWeightOf from an integer resource.
 */
package voucher.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextOverflow
import app.pages.UiDefaults
import app.ui.text.fontWeightOf
import ro.orange.games.R

object TextFieldLambdas {
    val textFieldContent: @Composable (String) -> Unit = { newText ->
        val freshState = UiDefaults.freshStateProvider.current
        val bodyStyle = freshState.h4
        val colors = UiDefaults.colorPaletteProvider.current
        Text(
            text = newText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyStyle.copy(
                color = colors.inputTextColor,
                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
            )
        )
    }
}
