/*
 * Renders the app's snackbar: a SnackbarHost that shows each message from snackbarHostState in a
 * full-width, bordered surface, styled with the current palette and the h4 text style. When the
 * message has an action label, a button dismisses it and then hands action to onAction. When there
 * is no label, a close icon only dismisses it.
 */
package snackbar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.composables.TabButton as ActionButton
import messages.PendingMessage

/**
 * Neither button calls dismiss or performAction on the SnackbarData. Closing the message depends
 * entirely on what onDismiss does.
 */
@Composable
fun Snackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    onAction: ((PendingMessage) -> Unit)? = null,
    action: PendingMessage? = null,
    onDismiss: () -> Unit = {},
) {

    // wrapContentHeight(Alignment.Bottom) keeps the snackbar at the bottom of whatever height the
    // host is given.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom),
    ) { snackBarData: SnackbarData ->

        val colorSchema = UiDefaults.colorPaletteProvider.current
        // The message and the action label share this text style and differ only in color.
        val schema = UiDefaults.freshStateProvider.current.h4
        val message = snackBarData.message
        val actionText = snackBarData.actionLabel

        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(2.dp),
            color = colorSchema.snackbarBackground,
            border = BorderStroke(1.dp, colorSchema.snackbarBorder),
            elevation = 0.dp
        ) {
            // End padding is 8.dp beside an action button and 0.dp beside the close icon.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = if (actionText != null) 8.dp else 0.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the message all the width left after the trailing button, so
                // long text wraps instead of pushing the button out.
                Text(
                    text = message,
                    modifier = Modifier
                        .weight(1f).padding(horizontal = 4.dp, vertical = 8.dp),
                    style = schema.copy(
                        color = colorSchema.snackbarContent
                    )
                )

                // The label on the shown SnackbarData decides which button appears, not action. A
                // label with a null action, or a null onAction, gives a button that only
                // dismisses.
                if(actionText != null){
                    // The click runs onDismiss first and then passes action to onAction, in that
                    // order.
                    ActionButton(
                        color = colorSchema.snackbarAction,
                        onClick = {
                            onDismiss()
                            action?.let { onAction?.invoke(it) }
                        },
                    ) {

                        // The button text shows the SnackbarData's actionLabel, even though a
                        // separate action object is passed in.
                        Text(
                            text = actionText,
                            style = schema.copy(
                                color = colorSchema.snackbarActionText
                            )
                        )
                    }
                }else{
                    // Without an action label, the close icon calls onDismiss and nothing else.
                    IconButton(
                        onClick = onDismiss,
                        content = CloseIconHolder.closeIcon,
                    )
                }
            }
        }
    }
}
