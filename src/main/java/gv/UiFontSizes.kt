package gv

/** The banner's text sizes in sp, from the largest (titles) to the smallest. */
class UiFontSizes(
    val title: Float,
    val body: Float,
    val small: Float,
    val tiny: Float,
)
