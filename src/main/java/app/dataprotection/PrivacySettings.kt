/*
 * Shows the privacy consent dialog over a full-screen background: a bold centred title, a
 * height-capped scrollable description, an accept-all button and, on non-tablets only, a deny
 * button. Each user choice goes out through the optional onAction callback. Dismissing sends
 * SetEnabledAction(false). Accepting runs AcceptAllAction, which dispatches the default contract
 * and then sends CancelAction. Denying runs DenyAction. If onAction is null, dismissing sends
 * nothing, but accepting still dispatches the default contract.
 */
package app.dataprotection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.pages.UiDefaults
import app.ui.action.SetEnabledAction
import messages.PendingMessage as UiEvent
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.util.AppUtils
import ro.orange.games.R

/**
 * onAction is also the remember key for each handler below, so passing a new callback instance
 * rebuilds the dismiss, accept and deny handlers, while an unchanged callback reuses them across
 * recompositions.
 */
@Composable
fun PrivacySettingsDialog(
    onAction: ((UiEvent) -> Unit)? = null
) {
    // The strings are resolved in the composable scope here, and the slot lambdas passed to the
    // dialog capture these plain values.
    val title = stringResource(R.string.privacySettingsTitle)
    val description = stringResource(R.string.privacySettingsDescription)
    val acceptAll = stringResource(R.string.privacySettingsAcceptAll)
    val deny = stringResource(R.string.privacySettingsDeny)

    val context = LocalContext.current
    // Read from the current context on each composition; it decides below whether the deny button
    // is composed at all.
    val isTablet = AppUtils.isTablet(context)

    // This one palette lookup supplies the colors for every slot, border and container below.
    val colorPalette = UiDefaults.colorPaletteProvider.current

    // The Box fills the screen with the palette background and hosts the dialog call.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorPalette.background)
    ) {
        // The scroll state is remembered at Box level and passed into the text slot. For example,
        // on an 800 dp tall screen the description is capped at 480 dp (800 × 0.6), and it scrolls
        // with this state beyond that height.
        val scrollState = rememberScrollState()
        // Keyed on onAction, so the dismiss lambda is rebuilt only when the callback changes. The
        // lambda is invoked through a safe call, so a null onAction makes dismissal a no-op.
        val onDismiss = remember<() -> Unit>(onAction) {
            { onAction?.invoke(SetEnabledAction(false)) }
        }

        // usePlatformDefaultWidth = false removes the platform's default dialog width cap, so the
        // surface's fillMaxWidth with 16 dp side padding sets the width. The buttons are stacked
        // vertically and centred.
        DialogLayouts.showConfirmDialog(
            onDismissRequest = onDismiss,
            surfaceModifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 24.dp, 16.dp, 24.dp),
            modifier = Modifier.fillMaxSize(),
            title = {
                val freshState = UiDefaults.freshStateProvider.current
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 18.dp),
                    style = freshState.body1.copy(
                        color = colorPalette.textPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            },
            text = {
                val freshState = UiDefaults.freshStateProvider.current
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        // The description scrolls once it exceeds 60% of the screen height
                        .heightIn(0.dp, (LocalConfiguration.current.screenHeightDp * 0.6).dp)
                        .verticalScroll(scrollState)
                        .padding(top = 16.dp, bottom = 24.dp),
                    style = freshState.subtitle2.copy(
                        color = colorPalette.textSecondary,
                        textAlign = TextAlign.Start
                    )
                )
            },
            confirmButton = {
                val onAccept = remember(onAction) { AcceptAllAction(onAction) }
                Button(
                    onClick = onAccept,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .height(36.dp),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorPalette.buttonPrimary),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // ButtonLabel2 draws the accept text in the button text color with the ctaBold
                    // weight, inside a 36 dp tall button with 1 dp of bottom content padding.
                    ButtonLabel2(acceptAll).Label()
                }
            },
            dismissButton = {
                // The deny button is not shown on tablets
                if (!isTablet) {
                    // Remembered per onAction like the other handlers. Because this sits inside
                    // the tablet check, tablets never create a deny handler, and the dialog offers
                    // only the accept button.
                    val onDeny = remember(onAction) { DenyAction(onAction) }
                    // Outlined in the primary text color over the secondary button color. It uses
                    // the same corner radius and 36 dp height as the accept button, but has no top
                    // padding and zero content padding.
                    OutlinedButton(
                        onClick = onDeny,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                        border = BorderStroke(1.dp, colorPalette.textPrimary),
                        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colorPalette.buttonSecondary),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The deny text is styled by DenyButtonLabel, separately from the accept
                        // button's ButtonLabel2.
                        DenyButtonLabel(deny).Label()
                    }
                }
            },
            orientation = Orientation.VERTICAL,
            containerColor = colorPalette.surface,
            borderColor = colorPalette.surface,
            verticalArrangement = Arrangement.Center,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
    }
}
