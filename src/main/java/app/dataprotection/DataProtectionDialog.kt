/*
 * Builds the data-protection confirmation dialog, stacked vertically: a centred title, optional
 * terms text with tappable links, a filled confirm button and a plain clickable cancel text.
 * Callers own the outcome through onConfirmBtnClicked and onCancelBtnClicked. The dismiss request
 * is wired to a no-op, so those two callbacks are the only hooks the dialog offers for reacting to
 * the user's choice. The title, button texts and background colours come from string resources and
 * the current colour palette unless overridden.
 */
package app.dataprotection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.resources.ParcelWriter
import app.ui.composables.LegalTexts
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R
import messages.PendingMessage

/**
 * The title, confirm and cancel texts default to string resources. A null terms leaves the content
 * slot empty, and a null onLinkClick is handed on as it is.
 */
@Composable
fun ShowDataProtectionDialog(
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    title: String = AppUtils.stringResource(R.string.subscriptionDialogTitle),
    confirmText: String = AppUtils.stringResource(R.string.confirm),
    terms: Map<String, String>? = null,
    cancelText: String = AppUtils.stringResource(R.string.cancel),
    onLinkClick: ((PendingMessage) -> Unit)? = null,
) {
    // Horizontal and top insets are 16dp, while the bottom gets 24dp.
    val dialogModifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 24.dp)
    // The palette is read once here and captured by every slot lambda below.
    val colorPalette = UiDefaults.colorPaletteProvider.current
    // Passing the no-op object means a dismiss request runs no caller code.
    DialogLayouts.showConfirmDialog(onDismissRequest = DataProtectionDialogNoOp,
        modifier = dialogModifier,
        title = {
            val uiState = UiDefaults.freshStateProvider.current
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                style = uiState.h1.copy(color = colorPalette.textColor, textAlign = TextAlign.Center)
            )
        },
        content = {

            terms?.let {
                // The map is rendered only when terms is non-null, and link taps are forwarded to
                // onLinkClick.
                LegalTexts.termsText(onLinkClick, Modifier.fillMaxWidth(), it)
            }
        },
        confirmButton = {
            Button(
                onClick = onConfirmBtnClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colors = ButtonDefaults.buttonColors(colorPalette.ctaBackgroundColor),
                shape = RoundedCornerShape(ParcelWriter.integerResource(R.integer.ctaCornerRadius)),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // BoldButtonLabel needs the RowScope receiver that Button's content lambda
                // provides. The button is fixed at 34dp high, which matches the cancel text's
                // minimum height so both actions line up.
                BoldButtonLabel(
                    text = confirmText
                )
            }
        },
        dismissButton = {
            val uiState = UiDefaults.freshStateProvider.current
            Text(
                text = cancelText,
                modifier = Modifier
                    .clickable(onClick = onCancelBtnClicked)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp)
                    .padding(bottom = 5.dp),
                style = uiState.h2.copy(color = colorPalette.textColor, textAlign = TextAlign.Center)
            )
        },
        orientation = Orientation.VERTICAL,
        containerColor = colorPalette.dialogBackgroundColor,
        contentColor = colorPalette.dialogTextColor
    )

}
