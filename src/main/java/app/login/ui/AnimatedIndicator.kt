/*
 * Draws a 24 dp progress indicator centred in its parent Box, with a 4 dp stroke and 4 dp padding.
 * Because invoke extends BoxScope, callers must have a Box receiver in scope, which align needs.
 */
package app.login.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.progress.AppProgressIndicator

class AnimatedIndicator {
    // Content of an AnimatedVisibility placed inside a Box
    @Composable
    operator fun BoxScope.invoke(scope: AnimatedVisibilityScope) {
        AppProgressIndicator(
            modifier = Modifier.size(24.dp).align(Alignment.Center),
            strokeWidth = 4.dp,
            padding = 4.dp
        )
    }
}
