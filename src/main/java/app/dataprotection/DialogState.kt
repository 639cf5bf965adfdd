package app.dataprotection

/**
 * Data class representing the state of a dialog.
 *
 * @property title The title of the dialog.
 * @property icon The dialog icon.
 * @property description The description of the dialog.
 * @property buttonTitle The title of the dialog button.
 * @property negativeButtonTitle The title of the negative button (empty by default).
 */
data class DialogState private constructor(
    val title: String,
    val icon: Int?,
    val description: String,
    val buttonTitle: String,
    val negativeButtonTitle: String
) {
    @JvmOverloads
    constructor(
        icon: Int?,
        title: String,
        description: String,
        buttonTitle: String,
        negativeButtonTitle: String = ""
    ) : this(title, icon, description, buttonTitle, negativeButtonTitle)
}
