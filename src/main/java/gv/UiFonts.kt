package gv

import android.graphics.Typeface

/**
 * The banner's regular and bold typefaces.
 */
class UiFonts(
    val typeface: Typeface,
    val typefaceBold: Typeface,
)
