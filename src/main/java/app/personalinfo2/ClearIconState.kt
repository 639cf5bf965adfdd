/*
 * Holds which field, email or name, currently shows its clear icon.
 */
package app.personalinfo2

data class ClearIconState(val email: Boolean = false, val name: Boolean = false)
