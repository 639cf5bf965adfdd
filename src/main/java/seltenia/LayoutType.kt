package seltenia

/** How the consent banner is laid out: as a sheet, full screen, a popup, or the second layer. */
enum class LayoutType {
    SHEET,
    FULL,
    POPUP_CENTER,
    POPUP_BOTTOM,
    SECOND_LAYER
}
