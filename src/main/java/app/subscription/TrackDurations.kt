package app.subscription

/**
 * A track's or chapter's length, given in seconds, as the cards show it: "3:07", or "1:02:05" from
 * an hour up. A missing length gives an empty text.
 */
fun formatDuration(seconds: Long?): String = seconds?.let { app.utils.formatTime(it * 1000) } ?: ""
