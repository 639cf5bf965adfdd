package gv

import android.graphics.Typeface

/**
 * The banner's regular and bold typefaces and its text sizes.
 */
class UiFonts(
    val typeface: Typeface,
    val typefaceBold: Typeface,
    val sizes: UiFontSizes,
)
