/*
 * Draws a title as one underlined, clickable line in the h4 style with the action text colour,
 * ellipsized when it is too long for its width.
 */
package app.artist.banner

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme.colors as ColorPalette
import app.ui.theme.AppTheme.typography as FreshState

@Composable
fun TitleButton(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    val style = FreshState.h4.copy(
        color = ColorPalette.actionText,
        lineHeight = 14.sp,
        // The flag only switches the font weight of the title
        fontWeight = if (enabled) FontWeight.Bold else FontWeight.Medium,
        textDecoration = TextDecoration.Underline
    )
    // softWrap false plus maxLines 1 keeps the title on a single line, so long titles are cut with
    // an ellipsis instead of wrapping.
    ClickableText(
        text = AnnotatedString(title),
        modifier = modifier,
        style = style,
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onClick = { onClick() }
    )
}
