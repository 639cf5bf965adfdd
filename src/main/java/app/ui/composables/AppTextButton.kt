package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import arcade.ResultActionButton

/** A text-only button whose label takes [textColor]; a tap runs [action] (the result dialog's text button). */
@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    textColor: Color,
    action: () -> Unit,
    content: @Composable RowScope.() -> Unit
) = ResultActionButton(modifier, textColor, action, content)
