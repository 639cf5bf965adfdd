/*
 * Draws a confirm dialog that asks for a phone number, over a full-screen scrim. The view model's
 * AuthState flows in through collectAsState, and a LaunchedEffect copies its validation result and
 * request flag into local state holders. Those holders drive the input, the error line, the
 * spinner and which controls are enabled. LoginInputHandler writes typed text back into the same
 * holder that the submit action receives. Button clicks are wrapped in ThrottledAction, and
 * dismissal is reported through the optional onEvent callback.
 */
package app.login.ui

import app.ui.action.SetEnabledAction
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import ui.render.ThrottledAction
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.ui.text.scaledSp
import messages.PendingMessage
import ro.orange.games.R
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.util.AppUtils
import app.util.stringResource

/**
 * With onEvent left null, a dismiss request from outside the buttons does nothing, since the
 * callback is invoked through a safe call; injectListener is only handed on to the submit action.
 */
@Composable
fun LoginMSISDNDialog(
    onEvent: ((PendingMessage) -> Unit)? = null,
    viewModel: AuthViewModel,
    injectListener: () -> Unit
) {
    // AuthState() is the value used before the flow first emits; each new state recomposes this
    // function and restarts the effect below.
    val state by viewModel.state.collectAsState(AuthState())
    val dialogTitle = AppUtils.stringResource(R.string.autoAuthLoginDialogTitle)
    val dialogDescription = AppUtils.stringResource(R.string.autoAuthLoginDialogDescription)
    val msisdnTitle = AppUtils.stringResource(R.string.autoAuthLoginDialogInputTitle)
    val msisdnHint = AppUtils.stringResource(R.string.autoAuthLoginDialogInputHint)
    val okButtonText = AppUtils.stringResource(R.string.autoAuthLoginDialogBtn)
    val cancelButtonText = AppUtils.stringResource(R.string.cancel)

    // Remembered across recompositions only, so the typed number, error and enabled flag start
    // over if the composable leaves the composition.
    val msisdn = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val okButtonEnabled = remember { mutableStateOf(true) }

    // Mirror the validation error and the request progress of the current state
    LaunchedEffect(state) {
        errorMessage.value = state.msisdnValidationResult
        okButtonEnabled.value = !state.requestingOtp
    }

    // Fills the screen with the scrim colour behind the dialog; LocalAppColors is an alias for
    // UiDefaults.colorPaletteProvider.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.scrim)
    ) {
        // onDismissRequest sends SetEnabledAction(false) straight to onEvent, unlike the cancel
        // button, which goes through DismissClickAction.
        DialogLayouts.showConfirmDialog(
            onDismissRequest = { onEvent?.invoke(SetEnabledAction(false)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            title = {
                Text(
                    text =  dialogTitle,
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalAppTypography.current.h5.copy(
                        color = LocalAppColors.current.textPrimary,
                        fontSize = scaledSp(14),
                        textAlign = TextAlign.Center,
                    )
                )
            },
            text = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 24.dp),
                        text =  dialogDescription,
                        style = appTypography().caption.copy(
                            color = appColors().textSecondary,
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Center,
                        )
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text =  msisdnTitle,
                        style = appTypography().caption.copy(
                            color = appColors().textPrimary,
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Start,
                        )
                    )
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        BasicTextField(
                            value = msisdn.value,
                            onValueChange = LoginInputHandler(viewModel, msisdn, errorMessage),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = okButtonEnabled.value,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true,
                            cursorBrush = SolidColor(appColors().cursor),
                            decorationBox = { innerTextField ->
                                if (msisdn.value.isEmpty()) {
                                    Text(text =  msisdnHint)
                                }
                                innerTextField()
                            }
                        )
                        // The package-qualified call picks the plain AnimatedVisibility rather
                        // than the ColumnScope variant reachable from the enclosing Column; it
                        // fades the spinner in at the field's end while a request runs.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !okButtonEnabled.value,
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = 8.dp),
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    // A null error becomes an empty string, so this Text is always composed and
                    // its padding stays reserved whether or not an error shows.
                    val errorMessageText = errorMessage.value ?: ""
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 24.dp),
                        text = AppUtils.resolveStringOverride(errorMessageText),
                        style = appTypography().caption.copy(
                            color = appColors().accent,
                            fontSize = scaledSp(9),
                            textAlign = TextAlign.Start,
                        )
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = ThrottledAction(SubmitSearchAction(injectListener, viewModel, msisdn)),
                    enabled = okButtonEnabled.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.accent),
                    contentPadding = PaddingValues(bottom = 1.dp),
                ) {
                    Text(text =  okButtonText)
                }
            },
            dismissButton = {
                TabButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp),
                    color = LocalAppColors.current.buttonSecondary,
                    onClick = ThrottledAction(DismissClickAction(onEvent)),
                ) {
                    Text(text =  cancelButtonText)
                }
            },
            orientation = Orientation.VERTICAL,
            containerColor = LocalAppColors.current.dialogBackground,
            contentColor = LocalAppColors.current.dialogContent,
        )
    }
}
