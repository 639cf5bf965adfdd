/*
 * Holds style values for one button. Every field is nullable and defaults to null, so an instance
 * may set only some of them.
 */
package app.consent3

import android.graphics.Typeface

data class ButtonSettings(
    val type: ButtonSettingsType? = null,
    val font: Typeface? = null,
    val textSizeInSp: Float? = null,
    val textColor: ColorSettings? = null,
    val backgroundColor: ColorSettings? = null,
    val cornerRadius: Radius? = null,
    val isAllCaps: Boolean? = null,
)
