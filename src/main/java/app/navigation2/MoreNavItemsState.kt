/*
 * Immutable state of hidden navigation items and the first route, both empty by default.
 */
package app.navigation2

import structure.Structure

data class MoreNavItemsState(
    val hiddenNavItems: List<Structure> = emptyList(),
    val firstRoute: String = ""
)
