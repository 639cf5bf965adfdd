/*
 * Styling variants. render picks border, background and text colors for each value.
 */
package app.buttons

enum class ButtonVariant {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
