/*
 * Supplies the body of a text field's decorationBox: a full-width, 32dp-high box with the theme's
 * input background and 7dp rounded corners, centring what it holds.
 */
package app.dataprotection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.SerializationUtils
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

// Decoration for a text field: shows the hint while the field is empty.
internal class EmailFieldSection(
    private val hint: String,
    private val textStyle: ComposeTextStyle,
    private val textState: MutableState<String>
) {
    /**
     * The text field calls this with its inner field, which Compose expects to be invoked exactly
     * once; the last step does so whether or not the hint shows.
     */
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier
                .height(32.dp)
                .background(
                    SerializationUtils.getLocalColors().inputBackground,
                    RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Reads the shared state, so the hint comes back once the text is cleared; hint and
            // field overlap, both centred in the box.
            if (textState.value.isEmpty()) {
                Text(
                    text = hint,
                    style = textStyle
                )
            }
            innerTextField()
        }
    }
}
