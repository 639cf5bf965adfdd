package text

/**
 * Sample texts for measuring type. Each entry's string form is its name, so [LINE] measures as a
 * single line of the style it is given.
 */
enum class SampleText {
    LINE,
}
