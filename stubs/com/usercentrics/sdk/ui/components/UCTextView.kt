// Stand-in for the Usercentrics consent SDK's themed text view (not served).
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import gv.UiTheme

class UCTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Styles the text with the theme's bold or regular font and text colour; a link is underlined. */
    fun m(theme: UiTheme, isBold: Boolean, isLink: Boolean) {
        typeface = if (isBold) theme.fonts.typefaceBold else theme.fonts.typeface
        theme.colors.textColor?.let { setTextColor(it) }
        if (isLink) paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /** Styles the text with the theme's regular font and text colour. */
    fun n(theme: UiTheme) = m(theme, false, false)
}
