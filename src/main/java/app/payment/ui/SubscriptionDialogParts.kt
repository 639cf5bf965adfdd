package app.payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation

/** One payment option of the dialog: its [title] and [icon] in a radio row, [selected] when it is the chosen one. */
@Composable
fun SubscriptionOptionItem(title: String?, icon: String?, selected: Boolean, onClick: () -> Unit) =
    ActionButton(overrideKey = title, text = icon, enabled = selected, onClick = onClick)

/** The confirm dialog under the slot names the subscription dialog uses. */
@Composable
fun DialogLayouts.showConfirmDialog(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    description: (@Composable () -> Unit)? = null,
    confirmText: @Composable () -> Unit,
    cancelText: (@Composable () -> Unit)? = null,
    buttonsOrientation: Orientation = Orientation.HORIZONTAL,
    backgroundColor: Color,
    contentColor: Color,
    content: (@Composable () -> Unit)? = null,
    onDismiss: () -> Unit
) = showConfirmDialog(
    onDismissRequest = onDismiss,
    modifier = modifier,
    title = title,
    text = description,
    confirmButton = confirmText,
    dismissButton = cancelText,
    orientation = buttonsOrientation,
    containerColor = backgroundColor,
    contentColor = contentColor,
    content = content
)
