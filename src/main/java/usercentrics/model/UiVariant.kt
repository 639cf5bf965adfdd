/*
 * Lists four UI variants and maps each one-to-one onto the same-named SessionTimer constant.
 */
package usercentrics.model

import seltenia.SelteNiaVariant as SessionTimer

enum class UiVariant {
    SHEET,
    FULL,
    POPUP_BOTTOM,
    POPUP_CENTER;

    /**
     * The when expression is exhaustive, so a new constant fails compilation until mapped.
     */
    internal fun toSelteNiaVariant(): SessionTimer {
        return when (this) {
            SHEET -> SessionTimer.SHEET
            FULL -> SessionTimer.FULL
            POPUP_BOTTOM -> SessionTimer.POPUP_BOTTOM
            POPUP_CENTER -> SessionTimer.POPUP_CENTER
        }
    }
}
