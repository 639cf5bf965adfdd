/*
 * Shows a full-screen code-entry dialog with a close button, a title, a description, a single-line
 * text field and a confirm button. The typed code lives in remembered state inside showCodeDialog.
 * The field's change handler caps its length at maxLength. The confirm button reads the same state
 * to decide whether it is enabled and to pass the code to onConfirmBtnClicked. The close icon
 * calls onCancelBtnClicked, while a dismiss request from the dialog layout only sends
 * SetEnabledAction(false) through onAction, when one is given.
 */
package app.dataprotection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.action.SetEnabledAction
import app.ui.structure.DialogLayouts
import app.ui.theme.AppTheme
import app.ui.theme.SerializationUtils
import app.ui.structure.Orientation
import messages.PendingMessage
import ro.orange.games.R

/**
 * maxLength defaults to 4, and passing null removes both the input cap and the fixed-length
 * requirement, so the only check left is that the code is non-empty. inputType only chooses the
 * soft keyboard type; the change handler checks length, not which characters arrive.
 */
@Composable
fun showCodeDialog(
    onConfirmBtnClicked: (String) -> Unit,
    onCancelBtnClicked: () -> Unit,
    maxLength: Int? = 4,
    onAction: ((PendingMessage) -> Unit)? = null,
    title: String,
    description: String,
    codeFieldHint: String,
    positiveButtonText: String,
    inputType: KeyboardType,
) {
    // Held with remember so the typed code survives recomposition; it starts empty each time the
    // dialog enters composition, and because the field and the confirm button both read it, each
    // accepted edit recomposes the button's enabled state.
    val enteredCode = remember { mutableStateOf("") }
    val typography = SerializationUtils.getLocalTypography()
    val color = SerializationUtils.getLocalColors()
    // codeStyle is derived from hintStyle, so the hint and the entered code share the h4 size and
    // differ only in color, weight and centering.
    val hintStyle = typography.h4.copy(color = color.secondaryText)
    val codeStyle = hintStyle.copy(
        color = SerializationUtils.getLocalColors().primaryText,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )

    // The full-size box paints the screen background behind the dialog, so nothing beneath shows
    // through around it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SerializationUtils.getLocalColors().screenBackground)
    ) {
        // A dismiss request does not call onCancelBtnClicked; it only sends
        // SetEnabledAction(false) through onAction, and when onAction is null a dismiss request
        // has no effect here.
        DialogLayouts.showConfirmDialog(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp),
            containerColor = SerializationUtils.getLocalColors().dialogBackground,
            contentColor = SerializationUtils.getLocalColors().dialogContent,
            orientation = Orientation.VERTICAL,
            onDismissRequest = { onAction?.invoke(SetEnabledAction(false)) },
            title = {
                Column {
                    // The close icon calls onCancelBtnClicked directly, and its End alignment in
                    // the title column places it above the centered title on the right.
                    IconButton(
                        onClick = onCancelBtnClicked,
                        modifier = Modifier
                            .align(Alignment.End)
                            .size(24.dp)
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        style = AppTheme.typography.h5.copy(
                            color = AppTheme.colors.primaryText,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            },
            content = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 12.dp),
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.secondaryText,
                            textAlign = TextAlign.Center,
                        )
                    )
                    BasicTextField(
                        value = enteredCode.value,
                        onValueChange = { newText ->
                            if (maxLength == null || newText.length <= maxLength) {
                                enteredCode.value = newText
                            }
                        },
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        textStyle = codeStyle,
                        keyboardOptions = KeyboardOptions(keyboardType = inputType),
                        singleLine = true,
                        cursorBrush = SolidColor(AppTheme.colors.primaryText),
                        decorationBox = { innerTextField ->
                            Box {
                                // The hint is drawn in the same Box as the inner field only while
                                // the state is empty, so it disappears as soon as the first
                                // character is accepted.
                                if (enteredCode.value.isEmpty()) {
                                    Text(text = codeFieldHint, style = hintStyle)
                                }
                                innerTextField()
                            }
                        }
                    )
                }
            },
            confirmButton = {
                // With a length limit the code must reach it, otherwise it only has to be non-empty
                val enabled = if (maxLength != null) {
                    // Because the change handler never lets the code grow past maxLength, this
                    // check is effectively equality: with the default of 4, the button is enabled
                    // only at exactly four characters.
                    enteredCode.value.length >= maxLength
                } else {
                    enteredCode.value.length > 0
                }
                Button(
                    onClick = { onConfirmBtnClicked(enteredCode.value) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp),
                    enabled = enabled,
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppTheme.colors.buttonBackground,
                        disabledBackgroundColor = AppTheme.colors.buttonDisabledBackground,
                    ),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    Text(positiveButtonText)
                }
            }
        )
    }
}
