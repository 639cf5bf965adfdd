package seltenia

/**
 * The languages the banner offers and the one selected.
 */
data class LanguageState(
    val entries: List<LanguageEntry>,
    val selected: LanguageEntry,
)
