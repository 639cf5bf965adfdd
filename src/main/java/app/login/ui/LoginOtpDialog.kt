/*
 * Shows a dialog where the user enters a one-time code for the phone number held in the view
 * model's state. The dialog collects `AuthState` from the view model and derives three things from
 * it: the description text, the error message and whether input is enabled. The typed code lives
 * only in local remembered state until the verify button hands it, with the state, to
 * `SubmitCredentials`. The resend button passes `injectListener` to `ResendAction`, and the
 * change-number button runs `SubmitLoginEvent`, each wrapped in `ThrottledAction`. While
 * `verifyingOtp` is set, the field is disabled and an animated indicator fades in at its right
 * end.
 */
package app.login.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.authdialog.AuthViewModel
import app.authdialog2.AuthState
import app.ui.composables.TabButton
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.ui.theme.AppTheme
import app.ui.text.scaledSp
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R
import ui.render.ThrottledAction

@Composable
fun LoginOtpDialog(
    viewModel: AuthViewModel,
    injectListener: () -> Unit
) {

    // Until the view model's flow emits, the first composition sees a default-constructed
    // `AuthState`, so every value read from it below starts from those defaults.
    val state = viewModel.state.collectAsState(AuthState())

    val helpText = AppUtils.stringResource(R.string.autoAuthOTPDialogTitle)
    // The `#PHONE` placeholder is swapped for the msisdn, or for an empty string when it is null,
    // so the text then reads with nothing where the number would be.
    val descriptionText = AppUtils.stringResource(R.string.autoAuthOTPDialogDescription)
        .replace("#PHONE", state.value.msisdn ?: "")
    val verifyText = AppUtils.stringResource(R.string.autoAuthOTPDialogVerify)
    val resendText = AppUtils.stringResource(R.string.autoAuthOTPDialogResend)
    val inputHint = AppUtils.stringResource(R.string.autoAuthOTPDialogInputHint)
    val changeNumberText = AppUtils.stringResource(R.string.autoAuthOTPDialogChangeNumber)

    // The typed code survives recomposition but not removal of this composable, and it starts
    // empty. `onValueChange` stores whatever the field reports unchanged; the `Number` keyboard
    // type only selects the soft keyboard.
    val otpTextValue = remember { mutableStateOf("") }

    // Null means no error to show. The message is copied from the state's `otpValidationResult` by
    // the effect below.
    val errorText = remember { mutableStateOf<String?>(null) }

    // When true, the field accepts input and the indicator is hidden; it is the inverse of
    // `verifyingOtp`, set by the second effect.
    val isActive = remember { mutableStateOf(true) }

    val baseStyle = AppTheme.typography.caption
    val baseStyle2 = AppTheme.colors.hintText
    // This smaller start-aligned hint-colored style is passed to the decoration box for the hint,
    // while the 12 sp centered copy below styles the typed digits.
    val captionTextStyle = baseStyle.copy(
        color = baseStyle2,
        fontSize = scaledSp(10),
        textAlign = TextAlign.Start
    )

    val captionTextStyle4 = captionTextStyle.copy(
        color = AppTheme.colors.inputText,
        fontSize = scaledSp(12),
        textAlign = TextAlign.Center
    )

    val otpResult = state.value.otpValidationResult

    // Keyed on the validation result, so it runs on first composition and again only when that
    // result changes. If the same result arrives twice, the key is equal and `errorText` is not
    // rewritten.
    LaunchedEffect(otpResult) {
        errorText.value = state.value.otpValidationResult

    }

    // Keyed on the whole state object, so any state change reruns it. For example, `verifyingOtp =
    // true` gives `isActive = false`, which disables the field and shows the indicator.
    LaunchedEffect(state.value) {
        isActive.value = state.value.verifyingOtp.not()

    }

    // Full-screen backdrop behind the dialog
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.scrim)
    ) {
        // The dismiss handler is empty, so a dismiss request changes none of this composable's
        // state.
        DialogLayouts.showConfirmDialog(
            onDismissRequest = {

            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 24.dp, 16.dp, 24.dp),
            title = {
                Text(
                    text = helpText,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.h5.copy(
                        color = AppTheme.colors.dialogTitle,
                        fontSize = scaledSp(14),
                        textAlign = TextAlign.Center
                    )
                )
            },
            text = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The Box stacks the progress indicator on top of the text field, aligned to
                    // the field's end.
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // The remembered states are passed as `State` objects, not values, so
                        // `TextFieldContent` reads their current contents when the decoration box
                        // recomposes.
                        BasicTextField(
                            value = otpTextValue.value,
                            onValueChange = {
                                otpTextValue.value = it
                            },
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth(),
                            enabled = isActive.value,
                            textStyle = captionTextStyle4,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            cursorBrush = SolidColor(AppTheme.colors.cursor),
                            decorationBox = { innerTextField ->
                                TextFieldContent(
                                    isActive,
                                    inputHint,
                                    captionTextStyle,
                                    otpTextValue,
                                    errorText
                                )(innerTextField)
                            }
                        )

                        // Visible only while verification runs, and it fades in and out.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isActive.value,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(top = 8.dp, end = 8.dp),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // `AnimatedIndicator()` is invoked with the enclosing Box scope as
                            // receiver and the animated-visibility scope as its argument.
                            AnimatedIndicator().run { this@Box.invoke(this@AnimatedVisibility) }
                        }
                    }

                    // A null error becomes an empty string, so this Text stays in the layout with
                    // no visible content rather than being removed.
                    Text(
                        text = AppUtils.resolveStringOverride(errorText.value ?: ""),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.accent,
                            fontSize = scaledSp(8),
                            textAlign = TextAlign.Start
                        )
                    )

                    // This text shows the phone number that was substituted into the description
                    // above.
                    Text(
                        text = descriptionText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.dialogDescription,
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Center
                        )
                    )

                    // The change-number link passes the view model and the live state holder to
                    // `SubmitLoginEvent`, throttled like the other buttons.
                    TabButton(

                        modifier = Modifier
                            .fillMaxWidth()
                            .height(38.dp),
                        color = AppTheme.colors.linkButton,
                        onClick = ThrottledAction(SubmitLoginEvent(viewModel, state)),
                    ) {
                        // `CaptionText(changeNumberText)` returns a composable lambda, which is
                        // called immediately here.
                        CaptionText(changeNumberText)()
                    }

                    // Padding on an empty Spacer leaves a 28 dp gap between the change-number link
                    // and the dialog buttons.
                    Spacer(modifier = Modifier.padding(top = 28.dp))
                }
            },
            confirmButton = {
                Button(
                    onClick = ThrottledAction(SubmitCredentials(viewModel, otpTextValue, state)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // `ButtonLabel2(verifyText)` returns a function that is applied to the
                    // button's row scope, so the label can use row-scoped modifiers.
                    ButtonLabel2(verifyText)(this)
                }
            },
            dismissButton = {
                TabButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp),
                    color = AppTheme.colors.linkButton,
                    onClick = ThrottledAction(
                        ResendAction(
                            injectListener,
                            viewModel,
                            state
                        )
                    ),
                ) {
                    // The resend button's action receives `injectListener` along with the view
                    // model and state.
                    LabelText(resendText)()
                }
            },
            orientation = Orientation.VERTICAL,
            containerColor = AppTheme.colors.dialogBackground,
            contentColor = AppTheme.colors.dialogContent
        )
    }
}
