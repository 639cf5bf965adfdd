/*
 * StyledText draws a Text whose font file is chosen from the style's weight, using the bold font
 * for bold and the regular font otherwise. The default style reads the theme's default text
 * colour, so that default can only be evaluated inside a composition that provides UiDefaults.
 */
package app.expandable.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle(
        color = UiDefaults.colorPaletteProvider.current.defaultTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ),
    maxLines: Int = Int.MAX_VALUE
) {
    Text(
        text = text,
        modifier = modifier,
        color = style.color,
        fontSize = style.fontSize,
        fontFamily = FontFamily(
            Font(
                if (style.fontWeight != FontWeight.Bold)
                    R.font.font_regular
                else
                    R.font.font_bold
            )
        ),
        textAlign = style.textAlign,
        maxLines = maxLines,
        style = style
    )
}
