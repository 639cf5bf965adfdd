/*
 * Three states of a multi-item selection: all, some or none.
 */
package app.ui.structure

enum class SelectionState {
    ALL_SELECTED,
    SOME_SELECTED,
    NONE_SELECTED
}
