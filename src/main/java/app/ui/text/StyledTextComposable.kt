/*
 * Captures every argument of a StyledText call in one object that is itself a composable lambda,
 * so the call can be stored or passed as a value and run later.
 */
package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import app.ui.compose.StyledText
import coil.ImageLoader

class StyledTextComposable(
    val text: String,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val letterSpacing: TextUnit,
    val textAlign: TextAlign?,
    val lineHeight: TextUnit,
    val maxLines: Int,
    val softWrap: Boolean,
    val fontFamily: Int?,
    val style: TextStyle,
    val id: Int?,
    val onClick: (() -> Unit)?,
    val selectable: Boolean,
    val annotations: ImageLoader,
    val maxLinesHeight: Int,
    val onHandleLinkClick: ((String) -> Unit)?,
    val onLayout: ((Int) -> Unit)?
) : @Composable () -> Unit {

    /**
     * The stored values are forwarded.
     */
    @Composable
    override fun invoke() {
        // Arguments are passed by position. If the constructor parameters are reordered without
        // reordering this call, values go to the wrong parameters wherever the types match, as
        // with the three TextUnit fields.
        StyledText(
            text,
            modifier,
            color,
            fontSize,
            letterSpacing,
            textAlign,
            lineHeight,
            maxLines,
            softWrap,
            fontFamily,
            style,
            id,
            onClick,
            selectable,
            annotations,
            maxLinesHeight,
            onHandleLinkClick,
            onLayout
        )
    }
}
