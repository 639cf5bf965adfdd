/*
 * Draws a star icon, a spacer and the rating text in one vertically centered row, with colors,
 * sizes and weight adjustable.
 */
package app.articlecard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults

/**
 * Default colors come from composition locals, so they are resolved on each call from the current
 * palette.
 */
@Composable
fun RatingRow(
    modifier: Modifier = Modifier,
    rating: String,
    ratingColor: Color = UiDefaults.colorPaletteProvider.current.accent,
    iconSize: Dp = 14.dp,
    spacing: Dp = 4.dp,
    textColor: Color = UiDefaults.colorPaletteProvider.current.textPrimary,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // The row itself gets no modifier; the caller's modifier is applied only to the Text below.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = "Rate Icon",
            modifier = Modifier.size(iconSize),
            tint = ratingColor
        )
        // The gap between icon and text equals spacing, 4 dp by default.
        Spacer(modifier = Modifier.width(spacing))
        // Starts from the theme's h6 style and overrides only weight and color, so size and the
        // other attributes stay as in h6.
        Text(
            text = rating,
            modifier = modifier,
            style = UiDefaults.freshStateProvider.current.h6.copy(
                fontWeight = fontWeight,
                color = textColor,
            ),
        )
    }
}
