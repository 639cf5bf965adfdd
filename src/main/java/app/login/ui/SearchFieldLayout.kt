/*
 * Draws the decoration around a text field: a 45 dp rounded box whose background changes with
 * focus, a hint shown only while the text is empty, and the inner editable field. It takes the
 * inner text field as its argument, which fits the shape of a text field's decoration box. The
 * focus and text states are shared with the owning field, which must update them for the
 * background and hint to change.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.text.scaledSp
import ro.orange.games.R
import app.pages.UiDefaults

private class SearchFieldLayout(
    private val focusedState: MutableState<Boolean>,
    private val hint: String,
    private val textState: MutableState<String>,

    ) : @Composable  (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        val modifier = Modifier
            .height(45.dp)
        // Reading focusedState.value here makes this recompose when focus changes, which swaps
        // between the focused and normal field backgrounds.
        val bgResource = if (focusedState.value) {
            UiDefaults.colorPaletteProvider.current.focusedFieldBackground
        } else {
            UiDefaults.colorPaletteProvider.current.fieldBackground
        }
        Box(
            modifier = modifier
                .background(
                    color = bgResource,
                    // The integer resource is used as a corner percentage
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
                )
                .padding(start = 8.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint is placed before the inner field in the same Box, so both align at the
            // start and the field is drawn above the hint. Typing any character hides the hint.
            if (textState.value .isEmpty()) Text(
                hint,
                style = UiDefaults.freshStateProvider.current.caption.copy(
                    color = UiDefaults.colorPaletteProvider.current.fieldHint,
                    fontSize = 10.scaledSp(),
                    textAlign = TextAlign.Start
                )
            )
            // Without this call the editable text and its cursor would not be shown at all.
            innerTextField()
        }
    }

}
