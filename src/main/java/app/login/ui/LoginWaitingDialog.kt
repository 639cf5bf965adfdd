/*
 * Shows a waiting dialog over a scrim, with a linear progress bar that fills over timeoutMillis
 * and then dispatches AuthAction.Dismiss to the view model. A coroutine started by LaunchedEffect
 * advances elapsedTime and progress together. Both values are saved with rememberSaveable, so the
 * count survives recreation instead of starting again from zero. The dialog shows a title, the
 * progress bar and a centred description, and its dismiss callback does nothing.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.pages.UiDefaults
import app.ui.structure.DialogLayouts
import app.ui.text.scaledSp as textSize
import app.ui.theme.appColors
import app.ui.theme.appTypography

@Composable
fun LoginWaitingDialog (
    timeoutMillis: Long = 5000L, // Configure timeout duration (default 5 seconds)
    viewModel: AuthViewModel
) {
    val title = stringResource(ro.orange.games.R.string.autoAuthWaitingDialogTitle)
    val description = stringResource(ro.orange.games.R.string.autoAuthWaitingDialogDescription)
    // Starts at 0 on first composition; after recreation the saved value is restored, so the loop
    // resumes from it.
    var elapsedTime by rememberSaveable { ElapsedState.ZeroLongState() }
    var progress by rememberSaveable { ProgressState.ZeroFloatState() }

    // Advances the elapsed time in 10 ms steps until the timeout is reached
    LaunchedEffect(timeoutMillis) {
        // Because the effect is keyed on timeoutMillis, it restarts when the timeout changes, but
        // elapsedTime is not reset. Each step adds 10 ms whatever the actual delay was, so the bar
        // tracks steps, not wall time.
        while (elapsedTime < timeoutMillis) {
            delay(10L)
            elapsedTime += 10L
            // This is the fraction for the bar, in the range 0 to 1. With the default 5000, after
            // 250 steps elapsedTime is 2500 and progress is 0.5.
            progress = elapsedTime / timeoutMillis.toFloat()
        }

        // Dismiss is sent only when the count lands exactly on timeoutMillis, as the default 5000
        // does after 500 steps.
        if (elapsedTime == timeoutMillis) {
            viewModel.dispatch(AuthAction.Dismiss)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(UiDefaults.colorPaletteProvider.current.dialogScrim)
    ) {
        DialogLayouts.showConfirmDialog(
            onDismissRequest = DismissNoOp,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 30.dp),
            title = { TitleText(title)() },
            confirmButton = app.login.ui.LoginDialogSingletons.contentLambda,
            content = {
                Column(
                    modifier = Modifier.padding(top = 22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Reading progress here makes each 10 ms step redraw the bar.
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth().height(3.dp),
                        progress = progress,
                        backgroundColor = appColors().progressTrack,
                        color = appColors().accent
                    )
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().padding(top = 22.dp, bottom = 24.dp),
                        style = appTypography().caption.copy(
                            color = appColors().secondaryText,
                            fontSize = textSize(10),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            orientation = app.ui.structure.Orientation.VERTICAL,
            containerColor = UiDefaults.colorPaletteProvider.current.dialogBackground,
            contentColor = UiDefaults.colorPaletteProvider.current.dialogContent
        )
    }
}
