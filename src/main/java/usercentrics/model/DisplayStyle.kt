/*
 * Two display style choices, LINK or ICON, as plain constants without data.
 */
package usercentrics.model

enum class DisplayStyle {
    LINK,
    ICON
}
