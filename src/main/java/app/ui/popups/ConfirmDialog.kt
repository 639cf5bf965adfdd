/*
 * Shows a two-button confirmation dialog by filling the title, confirm and dismiss slots of
 * DialogLayouts.showConfirmDialog with a centred message and two full-width buttons, stacked
 * vertically. The caller controls visibility: it composes ConfirmDialog while the question should
 * show, and stops composing it from inside onFirstButtonClick or onSecondButtonClick. The palette
 * and the h1 text style come from UiDefaults' composition locals, so the dialog follows whichever
 * theme is provided above it.
 */
package app.ui.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.dataprotection.MessageText
import app.dataprotection.TextButtonLabel
import app.pages.UiDefaults
import app.ui.composables.TabButton
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation

/**
 * A question with two stacked buttons, drawn like the logout popup: [message] on top, the first
 * button ([firstButtonText], filled) and the second ([secondButtonText]) below. Either button may
 * carry the action the question asks about, so a back press or an outside tap runs neither; the
 * dialog goes away when a button's callback hides it.
 */
@Composable
fun ConfirmDialog(
    message: String,
    firstButtonText: String,
    secondButtonText: String,
    properties: DialogProperties = DialogProperties(),
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit
) {
    // The palette is read once, so every slot below uses the same one. The filled button takes
    // confirmButtonBackgroundColor (the call-to-action background), and the second button takes
    // cancelButtonBackgroundColor (the card background). The dialog itself takes
    // dialogBackgroundColor and dialogContentColor.
    val colors = UiDefaults.colorPaletteProvider.current
    // Orientation.VERTICAL puts the confirm slot above the dismiss slot. The first button is
    // capped at 32 dp and the second at 34 dp, with an 8 dp gap between them; properties is passed
    // through unchanged.
    DialogLayouts.showConfirmDialog(
        onDismissRequest = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        title = {
            Text(
                text = message,
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                style = UiDefaults.freshStateProvider.current.h1.copy(
                    color = colors.titleTextColor,
                    textAlign = TextAlign.Center
                )
            )
        },
        confirmButton = {
            TextButton(
                onClick = onFirstButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(max = 32.dp)
                    .background(colors.confirmButtonBackgroundColor, RoundedCornerShape(2.dp)),
                contentPadding = PaddingValues(bottom = 1.dp),
                content = { TextButtonLabel(firstButtonText)(this) }
            )
        },
        dismissButton = {
            TabButton(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(max = 34.dp),
                contentPadding = PaddingValues(bottom = 1.dp),
                color = colors.cancelButtonBackgroundColor,
                onClick = onSecondButtonClick,
                content = { MessageText(secondButtonText) }
            )
        },
        orientation = Orientation.VERTICAL,
        containerColor = colors.dialogBackgroundColor,
        contentColor = colors.dialogContentColor,
        properties = properties
    )
}
