/*
 * Shows a logout confirmation through DialogLayouts.showConfirmDialog, with a centered title,
 * optional legal text, a confirm TextButton and a cancel TabButton. Colors and text styles all
 * come from the UiDefaults providers. A confirm click calls onConfirmBtnClicked. A cancel click
 * and a dismiss request both call onCancelBtnClicked, so the caller handles a dismissal the same
 * way as a cancel. onDismiss only reaches the legal text and is never called for closing the
 * dialog.
 */
package app.dataprotection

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.composables.LegalTexts
import app.ui.composables.TabButton
import messages.PendingMessage
import app.pages.UiDefaults
import ro.orange.games.R
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation

/**
 * The default labels are read from string resources during composition. userInfos decides the body
 * of the dialog. When it is null, the content slot draws nothing. When it is set, it is passed as
 * privacyMap to LegalTexts.termsText together with onDismiss. properties is passed through
 * unchanged.
 */
@Composable
public fun LogoutPopup(
    title: String = stringResource(R.string.logoutPopupTitle),
    confirmLabel: String = stringResource(R.string.confirm),
    cancelLabel: String = stringResource(R.string.cancel),
    userInfos: Map<String, String>? = null,
    properties: DialogProperties = DialogProperties(),
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    onDismiss: ((PendingMessage) -> Unit)? = null
) {
    // Both buttons fill the width and have 1dp bottom content padding. The confirm button is
    // capped at 32dp high and drawn on a background with 2dp rounded corners. The cancel button is
    // capped at 34dp and sits 8dp below. The confirm label is built by invoking TextButtonLabel
    // with the button's RowScope, while the cancel label uses MessageText. The layout receives
    // Orientation.VERTICAL.
    DialogLayouts.showConfirmDialog(
        onDismissRequest = { onCancelBtnClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        title = {
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .fillMaxWidth(),
                style = UiDefaults.freshStateProvider.current.h1.copy(
                    color = UiDefaults.colorPaletteProvider.current.titleTextColor,
                    textAlign = TextAlign.Center
                )
            )
        },
        content = {
            if (userInfos != null) LegalTexts.termsText(
                onDismiss,
                modifier = Modifier.fillMaxWidth(),
                privacyMap = userInfos
            )
        },
        confirmButton = {
            TextButton(
                onClick = onConfirmBtnClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(max = 32.dp)
                    .background(
                        UiDefaults.colorPaletteProvider.current.confirmButtonBackgroundColor,
                        RoundedCornerShape(2.dp, 2.dp, 2.dp, 2.dp)
                    ),
                contentPadding = PaddingValues(bottom = 1.dp),
                content = { TextButtonLabel(confirmLabel)(this) }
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
                color = UiDefaults.colorPaletteProvider.current.cancelButtonBackgroundColor,
                onClick = onCancelBtnClicked,
                content = { MessageText(cancelLabel) }
            )
        },
        orientation = Orientation.VERTICAL,
        containerColor = UiDefaults.colorPaletteProvider.current.dialogBackgroundColor,
        contentColor = UiDefaults.colorPaletteProvider.current.dialogContentColor,
        properties = properties
    )
}
