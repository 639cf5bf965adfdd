package app.subscription

import androidx.compose.ui.graphics.Color

/**
 * The colour a "#RRGGBB" or "#AARRGGBB" text (or a colour name Android knows) gives; null when
 * there is no text or it isn't a colour.
 */
fun parseColorOrNull(value: String?): Color? =
    value?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

/** As [parseColorOrNull]; a missing or unreadable colour is Unspecified, so the style's own applies. */
fun hexToColor(hex: String?): Color = parseColorOrNull(hex) ?: Color.Unspecified
