package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A text-only button whose label takes [textColor]; a tap runs [action]. */
@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    textColor: Color,
    action: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    TextButton(
        onClick = action,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = textColor),
        content = content
    )
}
