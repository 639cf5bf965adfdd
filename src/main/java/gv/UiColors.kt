package gv

/**
 * The banner's colours as ARGB ints. A null text or background colour leaves the view's own.
 */
class UiColors(
    val textColor: Int?,
    val backgroundColor: Int?,
    val borderColor: Int,
)
