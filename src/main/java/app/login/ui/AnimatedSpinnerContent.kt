/*
 * Draws a small fixed-size circular progress indicator as a BoxScope extension, so it can align
 * itself within its parent Box.
 */
package app.login.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import progress.CircularProgressIndicator

// Centered inside the enclosing Box
@Composable
private  fun BoxScope.AnimatedSpinnerContent() {
    // The stroke and track widths match, so the spinning arc and its track have the same 4 dp
    // thickness.
    CircularProgressIndicator (
        modifier = Modifier.size(24.dp).align(Alignment.Center),
        strokeWidth = 4.dp,
        trackStrokeWidth = 4.dp,
    )
}
