/*
 * Small helpers that convert dp to pixels, format byte counts and decimals, pick a host, parse
 * colors and label age ratings.
 */
package json.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

@Composable
fun dpToPx(dp: Int) = LocalDensity.current.run { dp.dp.toPx() }
fun formatBytes(bytes: Long): String {
    // Zero and negative counts return early, which keeps log10 away from values it cannot handle.
    if (bytes <= 0) return "0"

    val units = arrayOf("", "", "", "", "")
    // This is the power of 1024 at or below the count. For example, 2048 gives a log ratio of
    // about 1.1, truncated to 1, so 2048/1024 formats as "2".
    val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()

    val formattedSize = DecimalFormat("#,##0.#").format(bytes / 1024.0.pow(digitGroups.toDouble()))
    return formattedSize.replace(",", ".") + "" + units[digitGroups]
}

/**
 * Matching ignores case. The two listed names come back with their original casing, and every
 * other host becomes "proxy".
 */
fun resolveHost(host: String): String  = when(host.lowercase()){
    "podimo" ,"gymondo" -> host
    else -> "proxy"
}

fun formatDecimal(d: Double): String = "".format(d).replace(",", ".")

fun parseColor(colorString: String) = Color(android.graphics.Color.parseColor(colorString))

/**
 * Only 0, 10, 20 and 30 have their own labels. Any other value, including negatives, falls to
 * "18+".
 */
fun ageRatingLabel(ageRating: Int): String = when (ageRating) {
    0 -> "3+"
    10 -> "6+"
    20 -> "12+"
    30 -> "16+"
    else -> "18+"
}
