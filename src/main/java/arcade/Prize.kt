/*
 * Holds one prize's image URL and title; both are nullable and default to empty.
 */
package arcade

internal data class Prize(val imageUrl: String? = "", val title: String? = "")
