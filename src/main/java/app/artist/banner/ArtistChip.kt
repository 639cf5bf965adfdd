/*
 * Draws an artist's name as a one-line link whose long names end in an ellipsis, coloured with the
 * theme's primary colour and based on its h4 style.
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
import app.ui.theme.appColors
import app.ui.theme.appTypography

/** The artist's name as a link in a hero's meta row (one line, underlined); a tap calls [onClick]. */
@Composable
fun ArtistChip(name: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // ClickableText passes the offset of the tapped character, which the lambda ignores, so a tap
    // anywhere on the name calls onClick once.
    ClickableText(
        text = AnnotatedString(name),
        modifier = modifier,
        style = appTypography().h4.copy(
            color = appColors().primary,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
            lineHeight = 14.sp,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onClick = { onClick() },
    )
}
