/*
 * Renders a data-protection progress area as a composable function object built from two states
 * that the caller owns. While doneState is false, it shows a progress circle and a caption with
 * the percentage. Once doneState is true, a single completion text replaces both. Both states are
 * read inside invoke, so a change to either one recomposes this content.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.progress.ProgressCircle
import app.ui.theme.AppTheme
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R

class DataProtectionStatus(
    private val doneState: MutableState<Boolean>,
    private val progress: MutableFloatState
) : @Composable
(() -> Unit) {
    @Composable
    override fun invoke() {
        // Once doneState is true, progress is no longer read, so later progress updates do not
        // change what is shown.
        if (doneState.value) {
            val doneText = AppUtils.stringResource(id = R.string.dataProtectionDone)
            Text(
                text = doneText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                style = AppTheme.typography.h4.copy(
                    color = AppTheme.colors.secondaryText,
                    textAlign = TextAlign.Center,
                ),
            )
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.padding(bottom = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // progress is kept on a 0–100 scale, so it is divided by 100 before reaching
                    // the circle; for example, 45f passes 0.45 to ProgressCircle.
                    ProgressCircle(progress.floatValue / 100f, 34.dp, 34.dp)
                }
                // The "_prog_" placeholder in the string resource is replaced with the raw float
                // followed by "%", so 45f appears as "45.0%"; the value is not rounded or
                // formatted first.
                val processingProgressText =
                    AppUtils.stringResource(id = R.string.dataProtectionProcessingProgress)
                        .replace("_prog_", "${progress.floatValue}%")
                Text(
                    text = processingProgressText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    style = AppTheme.typography.h4.copy(
                        color = AppTheme.colors.secondaryText,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
