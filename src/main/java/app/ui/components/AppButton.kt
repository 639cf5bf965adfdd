/*
 * Wraps the Material Button in the app's shape: the caller gives the background and the content,
 * and the corners come from the ctaCornerRadius integer resource.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.integerResource
import ro.orange.games.R

/** The app's button with its own [content], in [backgroundColor] and the cta corner radius. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // The Int overload of RoundedCornerShape takes a percentage of the shorter side, not dp;
    // buttonColors derives the content colour from backgroundColor.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        content = content
    )
}
