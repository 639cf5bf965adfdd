package seltenia

/** The predefined UI's banner variant. */
enum class SelteNiaVariant {
    SHEET,
    FULL,
    POPUP_BOTTOM,
    POPUP_CENTER
}
