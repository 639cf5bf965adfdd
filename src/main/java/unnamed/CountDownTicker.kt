package unnamed

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class CountDownTicker(
    targetMillis: Long,
    private val state: MutableState<String>,
    private val onFinish: () -> Unit
) : CountDownTimer(targetMillis, 1000L) {
    /**
     * Runs about once per second and renders two-digit fields, e.g. "03d:04h:05m:06s".
     */
    override fun onTick(millisUntilFinished: Long) {
        val localDateTime = Instant
            .fromEpochMilliseconds(millisUntilFinished)
            .toLocalDateTime(TimeZone.currentSystemDefault())

        state.value = "%02dd:%02dh:%02dm:%02ds".format(
            localDateTime.dayOfMonth.toLong(),
            localDateTime.hour.toLong(),
            localDateTime.minute.toLong(),
            localDateTime.second.toLong()
        )
    }

    override fun onFinish() {
        // Calling invoke explicitly reaches the lambda property, since a plain onFinish() would
        // call this override again.
        onFinish.invoke()
    }
}
