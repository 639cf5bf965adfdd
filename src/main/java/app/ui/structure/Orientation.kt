/*
 * Sets showConfirmDialog's button layout; only VERTICAL shows the neutralButton.
 */
package app.ui.structure

enum class Orientation {
    HORIZONTAL, VERTICAL
}
