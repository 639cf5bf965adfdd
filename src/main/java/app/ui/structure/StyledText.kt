/*
 * Wraps Material Text with app-wide defaults so callers pass only what differs. Every parameter is
 * forwarded unchanged, except a null text, which becomes an empty string. The default color is
 * read from the palette composition local on each composition, so it follows whatever palette is
 * provided above the call site.
 */
package app.ui.structure

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors

/**
 * [Text] with app defaults: theme text color, 16sp size, 24sp line height and a
 * single ellipsized line. A null [text] is shown as an empty string.
 */
@Composable
fun styledText(
    text: String?,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.textColor,
    fontSize: TextUnit = 16.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = 24.sp,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    maxLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    // Explicit arguments take precedence over style. The defaults for color, fontSize, lineHeight
    // and fontWeight are all specified values, so a style of 20sp still renders at 16sp unless
    // fontSize is passed. Only fontStyle, fontFamily, letterSpacing, textDecoration and textAlign
    // fall through to style by default. With maxLines 1 and Ellipsis, any text longer than one
    // line is cut off with an ellipsis.
    Text(
        text = text ?: "",
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style
    )
}
