package app.partner.ui

/**
 * Content types
 *
 * @property value string value
 */
enum class ContentKind(val value: String) {
    /**
     * Each value is the lowercase form of its constant's name.
     */
    TEXT("text"),
    LINK("link")
}
