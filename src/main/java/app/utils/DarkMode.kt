package app.utils

import app.subscription.PageUtils
import app.ui.theme.AppColors
import com.evtetra.app.MainApplication
import structure.Structure

/** The user's own dark-mode choice (SP "isDark"); null while the user has made none. */
fun isDarkModeEnabled(application: MainApplication): Boolean? =
    if (application.preferences.contains("isDark")) application.preferences.getBoolean("isDark", false) else null

/**
 * Whether the app starts dark when the user has made no choice: the "darkMode" feature of the
 * configuration, else dark, like the default palette.
 */
fun isDarkModeDefault(structure: Structure?): Boolean =
    PageUtils.getConfigValue(structure, "darkMode", "features", false)?.toBooleanStrictOrNull() ?: true

/**
 * The palette for the configuration's theme: the default dark palette, or its light counterpart,
 * where text, surfaces and backgrounds swap between dark and light.
 */
fun getAppColors(structure: Structure?, isDark: Boolean): AppColors {
    val base = tones("5D69BE") + tones("C89FFB") + tones("000000")
    val values = if (isDark) {
        base + "#FFFFFFFF" + tones("020511").drop(1) + tones("0B0E21") + tones("282C47") + tones("FFFFFF") + listOf(
            "#FF121422", "#FF7F44FF", "#FFFFFFFF", "#FF000000", "#FF0D3447", "#FFCCCCCC", "#FF072433",
            "#00FFFFFF", "#E6282C47", "#FF5D69BE", "#FFFFFFFF", "true"
        )
    } else {
        base + "#FF1B1D2E" + tones("E8EAF2").drop(1) + tones("F2F3F8") + tones("FFFFFF") + tones("1B1D2E") + listOf(
            "#FFFFFFFF", "#FF7F44FF", "#FFFFFFFF", "#FF000000", "#FFDDE3F0", "#FF9E9E9E", "#FFC9D2E6",
            "#001B1D2E", "#E6FFFFFF", "#FF5D69BE", "#FFFFFFFF", "false"
        )
    }
    return AppColors(*values.toTypedArray())
}

/** One colour at the ten opacity steps of the palette, 100% down to 10%. */
private fun tones(rgb: String): List<String> =
    listOf("FF", "E6", "CC", "B3", "99", "80", "66", "4D", "33", "1A").map { "#$it$rgb" }
