/*
 * Describes how buttons are arranged: one row, one column, or a grid of rows, each empty by
 * default.
 */
package app.consent3

sealed class ButtonLayout {
    data class Row(val buttons: List<ButtonSettings> = emptyList()) : ButtonLayout()
    data class Column(val buttons: List<ButtonSettings> = emptyList()) : ButtonLayout()
    data class Grid(val buttons: List<List<ButtonSettings>> = emptyList()) : ButtonLayout()
}
