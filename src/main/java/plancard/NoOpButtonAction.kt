/*
 * Supplies an empty click handler for buttons whose taps must do nothing.
 */
package plancard

internal val NoOpButtonAction: () -> Unit = { }
