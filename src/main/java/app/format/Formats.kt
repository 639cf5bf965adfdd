package app.format

import java.util.Locale

/** An average rating with one decimal, e.g. 4.25 gives "4.3" and 4 gives "4.0". */
fun formatRating(rating: Double): String = String.format(Locale.US, "%.1f", rating)

/** An age rating as shown on the cards, e.g. 12 gives "12+". */
fun formatAgeRating(age: Int): String = "$age+"

/** A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.5 KB". */
fun formatSize(bytes: Long): String {
    val units = listOf("B", "KB", "MB", "GB")
    var size = bytes.toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.lastIndex) {
        size /= 1024
        unit++
    }
    return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", size, units[unit])
}
