/*
 * Holds the text fields for a price. isComplete needs currency, amountMain and desc, while
 * amountExt may be missing.
 */
package app.buttons

data class PriceOption(
    val currency: String?,
    val amountMain: String?,
    val amountExt: String?,
    val desc: String?
) {
    val isComplete: Boolean
        get() = !currency.isNullOrEmpty() && !amountMain.isNullOrEmpty() && !desc.isNullOrEmpty()
}
