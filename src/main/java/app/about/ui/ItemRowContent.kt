/*
 * Draws a row of text with an arrow button that flips the caller's isExpanded state. When the
 * state is true, a platform TextView below the row shows label. The row text and arrow take their
 * tint from contentColor and the arrow's opacity from arrowAlpha. Both are read as State, so
 * changes recompose the row. The plain content color is used only for the expanded TextView.
 */
package app.about.ui

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The caller owns isExpanded, so a tap on the arrow is seen by every other reader of that state.
 * The parameter text fills the row, while label is shown only in the expanded view.
 */
@Composable
fun ItemRowContent(
    content: Color,
    label: String,
    contentColor: State<Color>,
    text: String,
    isExpanded: MutableState<Boolean>,
    arrowAlpha: State<Float>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 9 to 1 weights give the text nine tenths of the row and the arrow one tenth.
            // Text longer than three lines ends in an ellipsis.
            Text(
                text = text,
                modifier = Modifier.weight(9f),
                color = contentColor.value,
                fontSize = MaterialTheme.typography.body1.fontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            IconButton(
                onClick = { isExpanded.value = !isExpanded.value },
                modifier =
                    Modifier
                        .weight(1f)
                        .alpha(arrowAlpha.value),
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = contentColor.value,
                )
            }
        }
        // When isExpanded becomes false, the TextView leaves composition, and expanding again
        // builds a new one.
        if (isExpanded.value) {
            // Compose Color is packed into an ARGB int because TextView.setTextColor takes an int.
            val argb = content.toArgb()
            val fontSize = MaterialTheme.typography.subtitle1.fontSize
            // The expanded text is shown through a classic TextView
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        // Color and size are set only in factory, which runs once for each created
                        // TextView. Later changes to content or the theme reach it only when the
                        // view is built again. The update block sets label after creation and
                        // whenever it runs again.
                        setTextColor(argb)
                        // TextView.textSize is taken in scaled pixels, so the raw number of the
                        // subtitle1 size is passed.
                        textSize = fontSize.value
                    }
                },
                modifier = Modifier.padding(vertical = 12.dp),
                update = { it.text = label },
            )
        }
    }
}
