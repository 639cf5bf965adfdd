/*
 * Shows a dialog that follows a download through a view model's state and lets the user confirm
 * once it completes. A LaunchedEffect reacts to each new download state. While downloading, it
 * asks the view model for progress updates. On completion, it sets the saved flag that enables the
 * button and swaps the text. On cancellation, it dispatches an error event. Until completion, the
 * body shows a progress ring with a percentage line, and afterwards it shows a description.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.subscription.originalFlow
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.ui.progress.ProgressCircle as ProgressRing
import app.articledetails.DownloadState
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.freshStateProvider as LocalFreshState
import app.analytics.AppUtils
import androidx.compose.runtime.Composable
import ro.orange.games.R

/**
 * onConfirmBtnClicked runs only from the confirm button, which stays disabled until a Completed
 * state has set the flag.
 */
@Composable
fun VersionUpdateProcessingDialog(
    onConfirmBtnClicked: () -> Unit
) {
    val ctx = LocalContext.current
    // The view model is scoped to the nearest ViewModelStoreOwner, and the factory is used only
    // when the model is first created there, so later recompositions get the same instance.
    val vm = viewModel<DownloadViewModel>(factory = DownloadViewModelFactory(ctx))

    val state by vm.state.collectAsState()
    // Saveable, so an enabled button survives configuration changes and process recreation.
    var showConfirmBtn by rememberSaveable { mutableStateOf(false) }
    var sizeBytes by rememberSaveable { mutableStateOf<Long?>(null) }

    // Plain remember means that after a configuration change the percentage restarts at 0 until
    // the next progress callback.
    var progressVal by remember { mutableStateOf(0) }

    // Keyed on state, so each new state value cancels the previous effect coroutine and runs this
    // block again.
    LaunchedEffect(state) {
        when (val s = state) {
            is DownloadState.Downloading -> {
                sizeBytes = s.downloadId
                // The running download's id is followed for its progress.
                vm.download(
                    ctx,
                    id = s.downloadId,
                    onProgress = { p -> progressVal = p }
                )
            }
            is DownloadState.Completed -> showConfirmBtn = true
            is DownloadState.Cancelled -> {
                // The flag stays false here, so the confirm button remains disabled after a
                // cancellation.
                AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().errorEvent())
            }
            else -> Unit
        }
    }

    // The empty dismiss handler means a dismiss request changes nothing in this composable.
    DialogLayouts.showConfirmDialog(
        onDismissRequest = { },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
        title = processingLambda,
        text = {
            if (showConfirmBtn) {
                Text(
                    text = stringResource(R.string.processingDescription),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    style = LocalFreshState.current.h4.copy(
                        color = LocalColorPalette.current.text
                    )
                )
            } else {
                Column (modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Box (
                        modifier = Modifier.padding(bottom = 24.dp),
                        contentAlignment = Alignment.Center
                        ){
                        // Progress is held as a whole percentage, and dividing by 100f gives the
                        // ring a fraction, for example 45 becomes 0.45.
                        ProgressRing(progressVal / 100f, 34.dp, 34.dp)
                    }
                    // The _prog_ placeholder in the string resource is replaced with the
                    // percentage, so a progress of 45 yields 45%.
                    Text(
                        text = stringResource(R.string.processingProgress).replace("_prog_", "${progressVal}%"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 24.dp),
                        style = LocalFreshState.current.h4.copy(
                            color = LocalColorPalette.current.text
                        )
                    )
                }
            }

        },
        confirmButton = {
            Button(
                onClick = remember(onConfirmBtnClicked) { { onConfirmBtnClicked() } },
                enabled = showConfirmBtn,
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalColorPalette.current.accent
                ),
                contentPadding = PaddingValues(bottom = 1.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                content = installButtonLambda
            )
        },
        orientation = Orientation.VERTICAL,
        borderColor = LocalColorPalette.current.backgroundColor,
        containerColor = LocalColorPalette.current.dialogBackground
    )
}
