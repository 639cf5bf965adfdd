package gv

/**
 * The banner's colours as ARGB ints, from the settings' customization. A null colour leaves the
 * view's own. textColor is the main text colour; the other three are the secondary, tertiary and
 * contrast ones.
 */
class UiColors(
    val textColor: Int?,
    val textSecondaryColor: Int?,
    val textTertiaryColor: Int?,
    val textContrastColor: Int?,
    val backgroundColor: Int?,
    val secondaryBackgroundColor: Int?,
    val linkColor: Int?,
    val iconColor: Int?,
    val overlayColor: Int?,
    val borderColor: Int,
)
