/*
 * Counts down once per second, writing the remaining time as days, hours, minutes and seconds into
 * a Compose state, then runs the given callback when the countdown ends.
 */
package unnamed

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState

class CountDownTicker(
    targetMillis: Long,
    private val state: MutableState<String>,
    private val onFinish: () -> Unit
) : CountDownTimer(targetMillis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // For 90061000 ms this gives 90061 s, shown as "01d:01h:01m:01s", with each unit taken
        // modulo the next larger one.
        val totalSeconds = millisUntilFinished / 1000L

        state.value = "%02dd:%02dh:%02dm:%02ds".format(
            totalSeconds / 86400L,
            (totalSeconds / 3600L) % 24L,
            (totalSeconds / 60L) % 60L,
            totalSeconds % 60L
        )
    }

    override fun onFinish() {
        onFinish.invoke()
    }
}
