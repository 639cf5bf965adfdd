/*
 * Draws a dynamic login option's inputs in the shared confirm dialog and keeps the user's typing
 * in a local state list, matched to the fields by index. The field list comes from the auth view
 * model's state when that list is non-empty, otherwise from the option itself. The typed texts are
 * copied into the fields only when confirm is pressed. While loading, every field and the confirm
 * button are disabled. The request error and each field's validation message show as text in the
 * palette's accent color.
 */
package app.normeno

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.authdialog.AuthViewModel
import app.login.DynamicField
import app.login.InputTextType
import app.login.LoginInputProperties
import app.pages.UiDefaults
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.util.AppUtils
import ro.orange.games.R

/**
 * The input step of a dynamic login option: one field per [loginOption] login field, then the
 * option's confirm and cancel buttons. Confirming hands the fields with their input to
 * [onValuesConfirmed]; the store checks them and republishes them with their validation messages,
 * which show under each field. While [isLoading] a spinner replaces the confirm label; [error] is
 * the last request's failure.
 */
@Composable
fun LoginOptionInputsDialog(
    viewModel: AuthViewModel,
    loginOption: DynamicField,
    onValuesConfirmed: (List<LoginInputProperties>) -> Unit,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    error: String?
) {
    // The state is collected as Compose State, so each new store state recomposes the dialog. The
    // store's field list can then replace the option's fields while the dialog is open.
    val state = viewModel.state.collectAsState()
    // The store's copies carry the validation messages once a confirm was checked.
    val fields = state.value.loginFields.takeIf { it.isNotEmpty() } ?: loginOption.loginFields
    // This is keyed on fields. When the store publishes a field list that is not equal to the last
    // one, the inputs are rebuilt from the input values those fields carry, and anything typed
    // since is replaced. Because both lists come from the same source, inputs[i] always pairs with
    // fields[i].
    val inputs = remember(fields) { mutableStateListOf(*fields.map { it.input }.toTypedArray()) }
    // The palette and the typography are read from composition locals, so the dialog follows
    // whatever the enclosing screen provides.
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    // The dialog's own dismiss request and the cancel button both call onDismiss, so closing the
    // dialog has the same effect however the user does it.
    DialogLayouts.showConfirmDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        title = {
            Text(
                text = AppUtils.resolveStringOverride(loginOption.title),
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                style = typography.h3.copy(color = colors.dialogText, textAlign = TextAlign.Center)
            )
        },
        content = {
            Column(Modifier.fillMaxWidth()) {
                // With no description the whole line is left out, so the fields move up instead of
                // leaving an empty gap.
                loginOption.description?.let {
                    Text(
                        text = AppUtils.resolveStringOverride(it),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                        style = typography.h4.copy(color = colors.textSecondary, textAlign = TextAlign.Center)
                    )
                }
                // Each field takes its keyboard from its inputTextType. Only PASSWORD also masks
                // the typed characters; the other types change only the keyboard.
                fields.forEachIndexed { index, field ->
                    BasicTextField(
                        value = inputs[index],
                        onValueChange = { inputs[index] = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp)
                            .background(colors.fieldBackground, RoundedCornerShape(7.dp))
                            .padding(horizontal = 8.dp, vertical = 12.dp),
                        enabled = !isLoading,
                        textStyle = typography.h4.copy(color = colors.textPrimary),
                        keyboardOptions = KeyboardOptions(keyboardType = keyboardTypeOf(field.inputTextType)),
                        visualTransformation = if (field.inputTextType == InputTextType.PASSWORD)
                            PasswordVisualTransformation() else VisualTransformation.None,
                        singleLine = true,
                        cursorBrush = SolidColor(colors.cursor),
                        decorationBox = { innerTextField ->
                            if (inputs[index].isEmpty()) {
                                // The hint is a placeholder drawn only while the field's text is
                                // empty. innerTextField is drawn after it in both cases, so the
                                // cursor stays visible over the hint.
                                Text(
                                    text = AppUtils.resolveStringOverride(field.inputHint),
                                    style = typography.h4.copy(color = colors.textSecondary)
                                )
                            }
                            innerTextField()
                        }
                    )
                    // The field's validation message, kept as an empty line while there is none.
                    Text(
                        text = AppUtils.resolveStringOverride(field.displayedValidationErrorMessage ?: ""),
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 12.dp),
                        style = typography.caption.copy(color = colors.accent)
                    )
                }
                // A null error and an empty string both count as no error, so in either case the
                // line takes no space.
                if (!error.isNullOrEmpty()) {
                    Text(
                        text = AppUtils.resolveStringOverride(error),
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                        style = typography.caption.copy(color = colors.accent, textAlign = TextAlign.Center)
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onValuesConfirmed(fields.mapIndexed { index, field -> field.copy(input = inputs[index]) }) },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth().height(38.dp),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colors.ctaBackground)
            ) {
                // Loading also disables the button, so while the spinner shows a second confirm
                // cannot fire onValuesConfirmed.
                if (isLoading) {
                    CircularProgressIndicator(Modifier.height(20.dp), color = colors.ctaText, strokeWidth = 2.dp)
                } else {
                    Text(
                        text = AppUtils.resolveStringOverride(loginOption.positiveButtonText),
                        style = typography.h4.copy(color = colors.ctaText)
                    )
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                // The cancel label is read from the option and resolved through the same string
                // override lookup as the title and the confirm label.
                Text(
                    text = AppUtils.resolveStringOverride(loginOption.negativeButtonText),
                    style = typography.h4.copy(color = colors.dialogText)
                )
            }
        },
        orientation = Orientation.VERTICAL,
        containerColor = colors.dialogBackground,
        contentColor = colors.dialogContent
    )
}

/**
 * The when is used as an expression and has no else branch. A new InputTextType value therefore
 * stops compilation until it is mapped here.
 */
private fun keyboardTypeOf(type: InputTextType): KeyboardType = when (type) {
    InputTextType.TEXT -> KeyboardType.Text
    InputTextType.PASSWORD -> KeyboardType.Password
    InputTextType.EMAIL -> KeyboardType.Email
    InputTextType.PHONE -> KeyboardType.Phone
}
