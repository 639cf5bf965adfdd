package seltenia

/**
 * One language: its ISO code, its display name and its place in the list.
 */
data class LanguageEntry(
    val isoCode: String,
    val name: String,
    val sortKey: Int,
)
