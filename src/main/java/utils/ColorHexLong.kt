package utils

import androidx.compose.ui.graphics.Color

/**
 * The colour written under [key] in [map] as hex ("#RRGGBB", "#AARRGGBB", "0xAARRGGBB"; six digits
 * are opaque); [default] when the key is missing or the text is no colour.
 */
fun getStringAsColorHexLong(map: Map<String, String>?, key: String, default: Color): Color {
    val hex = map?.get(key)?.trim()?.removePrefix("#")?.removePrefix("0x")?.removePrefix("0X") ?: return default
    val argb = when (hex.length) {
        6 -> "FF$hex"
        8 -> hex
        else -> return default
    }
    return argb.toLongOrNull(16)?.let { Color(it) } ?: default
}
