/*
 * Renders a one-line countdown to the instant in targetDate, styled from the app's typography and
 * palette locals. A CountDownTicker started inside the effect writes the formatted time into
 * remembered state that the Text reads. The ticker is cancelled when the effect is cancelled.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.awaitCancellation
import kotlinx.datetime.Instant
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette

@Composable
fun CountDownTimer(
    modifier: Modifier = Modifier,
    targetDate: String,
    onFinish: () -> Unit
) {
    // parse at top-level, not within remember
    val parsed = Instant.parse(targetDate)
    // This is recomputed on every recomposition, but the Unit-keyed effect reads it only once, so
    // the ticker keeps the span from the first composition.
    val targetMillis = parsed.toEpochMilliseconds() - System.currentTimeMillis()

    val timeLeft = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        val timer = CountDownTicker(
            targetMillis = targetMillis,
            state = timeLeft,
            onFinish = onFinish
        )

        timer.start()
        // The ticker stops when the countdown leaves the composition.
        try { awaitCancellation() } finally { timer.cancel() }
    }

    Box(
        modifier = modifier
    ) {
        Text(
            text = timeLeft.value,
            maxLines = 1,
            style = LocalAppTypography.current.subtitle1.copy(
                color = LocalColorPalette.current.timerText
            )
        )
    }
}
