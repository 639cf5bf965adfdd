/*
 * Provides UiContent with a title, a description and one text value.
 */
package seltenia

import app.ui.UiContent

class SelteNiaTextSection(
    val title: String,
    val description: String,
    val value: String
) : UiContent() {
    /**
     * Turns a list into bullets separated by blank lines, so ["a","b"] becomes "• a\n\n• b". An
     * empty list gives "".
     */
    constructor(title: String, description: String, values: List<String>) :
            this(title, description, values.joinToString(separator = "\n\n") { "• $it" })
}
