/*
 * Shows a full-screen backdrop with a centred, vertically laid-out confirm dialog that asks the
 * user to log in. All labels are resolved from string resources up front and captured by the
 * dialog's slot lambdas. Whether the device is a phone decides two things: which description is
 * shown, and whether a third, outlined subscription-options button appears. Every user choice
 * reaches the caller as a PendingMessage through onEvent, and each button's click handler is
 * passed through ThrottledAction.
 */
package app.dataprotection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import app.dataprotection.DismissPopupAction
import app.ui.action.LoginAction
import app.dataprotection.NavigateToSubscriptionsAction
import app.ui.action.SetEnabledAction
import app.ui.composables.AppTextButton
import app.ui.structure.DialogLayouts.showConfirmDialog as ConfirmDialog
import app.ui.structure.Orientation
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.util.isPhone
import ui.render.ThrottledAction
import ui.render.ThrottledAction as rememberThrottledClick

/**
 * onEvent may be null; the dismiss request and the login button then do nothing, because both call
 * it through a safe call.
 */
@Composable()
fun LoginDialog(onEvent: ((PendingMessage) -> Unit)? = null) {
    val titleText = stringResource(ro.orange.games.R.string.loginDialogTitle)
    val messageText = stringResource(ro.orange.games.R.string.loginDialogDescription)
    val cloudBody = stringResource(ro.orange.games.R.string.loginDialogSubscriptionDescription)
    val confirmLabel = stringResource(ro.orange.games.R.string.login)
    val dismissLabel = stringResource(ro.orange.games.R.string.cancel)
    val thirdLabel = stringResource(ro.orange.games.R.string.subscriptionOptions)
    // Read once and reused by the text slot and the neutral-button slot. For example, on a phone
    // the dialog shows messageText with two buttons; on other devices it shows cloudBody with
    // three.
    val isPhone = LocalContext.current.isPhone()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors().screenBackground),
    ) {
        // The 16dp horizontal and 24dp vertical padding keep the dialog inset from the screen
        // edges.
        val dialogModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
        // These colours are read here and passed below as containerColor and contentColor, not
        // applied inside a slot.
        val dialogBackground = appColors().dialogBackground
        val dialogContent = appColors().dialogContent
        // Keyed on onEvent, so the lambda keeps its identity across recompositions and is rebuilt
        // only when the callback changes. A dismiss request sends SetEnabledAction(false), which
        // is a different message from the DismissPopupAction sent by the Cancel button.
        val onDismiss = remember<() -> Unit>(onEvent) { { onEvent?.invoke(SetEnabledAction(false)) } }
        ConfirmDialog(
            onDismissRequest = onDismiss,
            modifier = dialogModifier,
            title = {
                Text(
                    text = titleText,
                    modifier = Modifier.fillMaxWidth(),
                    style = appTypography().h5.copy(
                        color = appColors().textPrimary,
                        textAlign = TextAlign.Center,
                    ),
                )
            },
            text = {
                Text(
                    // Phones get the plain description, other devices the subscription one
                    text = if (isPhone) messageText else cloudBody,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 24.dp),
                    style = appTypography().caption.copy(
                        color = appColors().textSecondary,
                        textAlign = TextAlign.Center,
                    ),
                )
            },
            confirmButton = {
                val colors = ButtonDefaults.buttonColors(backgroundColor = appColors().buttonPrimary)
                val shape = RoundedCornerShape(integerResource(ro.orange.games.R.integer.ctaCornerRadius))
                val onLogin = remember<() -> Unit>(onEvent) { { onEvent?.invoke(LoginAction) } }
                Button(
                    onClick = rememberThrottledClick(onLogin),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp),
                    shape = shape,
                    colors = colors,
                    contentPadding = PaddingValues(bottom = 1.dp),
                ) {
                    // The login button sends LoginAction through a lambda remembered against
                    // onEvent, and that lambda is wrapped by ThrottledAction (imported here as
                    // rememberThrottledClick).
                    Text(text = confirmLabel)
                }
            },
            dismissButton = {
                val onCancel = remember(onEvent) { DismissPopupAction(onEvent) }
                AppTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .defaultMinSize(minHeight = 34.dp),
                    textColor = appColors().textButton,
                    action = ThrottledAction(onCancel),
                ) {
                    // Cancel passes a remembered DismissPopupAction built from onEvent to
                    // AppTextButton through ThrottledAction. fillMaxWidth followed by
                    // wrapContentWidth centres the button at its own width, and its minimum height
                    // is 34dp.
                    Text(text = dismissLabel)
                }
            },
            neutralButton = {
                if (!isPhone) {
                    // This slot is composed only off phones; on a phone it emits nothing. It uses
                    // the same ctaCornerRadius resource as the login button, so both
                    // call-to-action buttons share a corner shape.
                    val shape = RoundedCornerShape(integerResource(ro.orange.games.R.integer.ctaCornerRadius))
                    // The 1dp outline uses the primary text colour, which sets this button apart
                    // from the filled login button.
                    val border = BorderStroke(1.dp, appColors().textPrimary)
                    val colors = ButtonDefaults.outlinedButtonColors(backgroundColor = appColors().buttonOutlined)
                    // Remembered against onEvent, like the other handlers, so the action object is
                    // rebuilt only when the callback changes.
                    val onOptions = remember(onEvent) { NavigateToSubscriptionsAction(onEvent) }
                    // Zero content padding here differs from the login button's 1dp bottom
                    // padding; both buttons have a fixed height of 32dp.
                    OutlinedButton(
                        onClick = rememberThrottledClick(onOptions),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp),
                        shape = shape,
                        border = border,
                        colors = colors,
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text(text = thirdLabel)
                    }
                }
            },
            orientation = Orientation.VERTICAL,
            containerColor = dialogBackground,
            contentColor = dialogContent,
        )
    }
}
