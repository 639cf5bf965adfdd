package app.viewutils

import android.view.View

object ViewPaddingUtils {
    /** Sets [padding] pixels on the view's top and bottom, keeping its start and end padding. */
    fun setVerticalPadding(view: View, padding: Int) {
        view.setPaddingRelative(view.paddingStart, padding, view.paddingEnd, padding)
    }
}
