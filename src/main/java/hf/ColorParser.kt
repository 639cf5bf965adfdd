package hf

/**
 * Colours of the consent settings: hex text as "#RRGGBB", "#AARRGGBB" or the same without '#'.
 */
object ColorParser {
    /** The ARGB colour, or null for blank or malformed text; six digits are opaque. */
    fun parse(color: String?): Int? {
        val hex = color?.trim()?.removePrefix("#") ?: return null
        val value = hex.toLongOrNull(16) ?: return null
        return when (hex.length) {
            6 -> (0xFF000000L or value).toInt()
            8 -> value.toInt()
            else -> null
        }
    }
}
