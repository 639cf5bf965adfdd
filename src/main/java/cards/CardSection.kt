package cards

/**
 * A titled block of a settings card: its text, an optional action button (label and what it
 * does) and an optional list of links or entries.
 */
data class CardSection(
    val title: String? = null,
    val description: String? = null,
    val action: LabeledValue? = null,
    val links: List<String>? = null,
) : CardEntry
