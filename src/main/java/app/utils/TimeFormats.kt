package app.utils

import java.util.Locale

/** A playback position or length in milliseconds as "m:ss", or "h:mm:ss" from an hour up. */
fun formatTime(millis: Long): String {
    val totalSeconds = millis.coerceAtLeast(0) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }
}

/** A backend date (a release date) in [format], or the default display form, in the device's time zone. */
fun String.formatDate(format: String?): String = app.subscription.PageUtils.formatDate(this, format, true)
