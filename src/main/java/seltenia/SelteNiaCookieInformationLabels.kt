/*
 * Turns a duration in seconds into localized text using the label strings held by this class.
 * formatDuration picks one of three paths: the session label, a years/months/days form or an
 * hours/minutes/seconds form. formatUnitCount supplies each unit's text. Non-empty unit texts are
 * joined with single spaces.
 */
package seltenia

import kotlin.math.floor

internal data class SelteNiaCookieInformationLabels(
    val anyDomain: String,
    val day: String,
    val days: String,
    val domain: String,
    val duration: String,
    val error: String,
    val hour: String,
    val hours: String,
    val identifier: String,
    val loading: String,
    val maximumAge: String,
    val minute: String,
    val minutes: String,
    val month: String,
    val months: String,
    val multipleDomains: String,
    val no: String,
    val nonCookieStorage: String,
    val second: String,
    val seconds: String,
    val session: String,
    val title: String,
    val titleDetailed: String,
    val tryAgain: String,
    val type: String,
    val year: String,
    val years: String,
    val yes: String,
    val storageInformationDescription: String,
    val cookieStorage: String,
    val cookieRefresh: String,
    val purposes: String
) {
    fun formatDuration(durationSeconds: Double): String {
        // Zero and negative durations both map to the session label.
        if (durationSeconds <= 0) return session

        // At one day or more, only years (365 days), months (2628000 s) and days are shown, and
        // leftover hours are dropped. For example, 40000000 s gives "1 year 3 months 6 days".
        if (durationSeconds >= 86400) {
            var remainingDuration = durationSeconds

            val yearsText = formatUnitCount(remainingDuration, 31536000.0, years, year)
            remainingDuration %= 31536000.0

            val monthsText = formatUnitCount(remainingDuration, 2628000.0, months, month)
            remainingDuration %= 2628000.0

            val daysText = formatUnitCount(remainingDuration, 86400.0, days, day)

            return arrayOf(yearsText, monthsText, daysText).filter { it.isNotEmpty() }.joinToString(" ")
        }

        // Below a day: 3725 s gives "1 hour", leaves 125, then "2 minutes", leaves 5, then "5
        // seconds".
        var remainingDuration = durationSeconds

        val hoursText = formatUnitCount(remainingDuration, 3600.0, hours, hour)
        remainingDuration %= 3600.0

        val minutesText = formatUnitCount(remainingDuration, 60.0, minutes, minute)
        remainingDuration %= 60.0

        // The seconds are formatted inline, truncating any fraction with toInt.
        val secondsText = if (remainingDuration > 0) {
            val count = remainingDuration.toInt()
            buildString {
                append(count)
                append(" ")
                append(if (count <= 1) second else seconds)
            }
        } else ""

        return arrayOf(hoursText, minutesText, secondsText).filter { it.isNotEmpty() }.joinToString(" ")
    }

    /**
     * Floors the whole-unit count, returns "" when it is zero, and uses the singular label only
     * for exactly one.
     */
    private fun formatUnitCount(
        totalDuration: Double,
        unitDuration: Double,
        pluralUnit: String,
        singularUnit: String
    ): String {
        val count = floor(totalDuration / unitDuration).toInt()
        if (count <= 0) return ""
        return buildString {
            append(count)
            append(" ")
            append(if (count <= 1) singularUnit else pluralUnit)
        }
    }

    companion object
}
