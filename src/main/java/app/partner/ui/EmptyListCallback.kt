/*
 * Holds one shared no-op callback that takes any list and ignores it.
 */
package app.partner.ui

internal val EmptyListCallback: (List<*>) -> Unit = {}
