/*
 * Describes one login input: its text, hint, key, validation rules and the error message shown.
 */
package app.login


/**
 * The input and error fields are mutable.
 */
data class LoginInputProperties(
    var input: String = "",
    val inputTextType: InputTextType,
    val inputHint: String,
    val key: String,
    val required: Boolean,
    val validationRegex: Regex?,
    val validationLength: IntRange?,
    val validationErrorMessage: String,
    var displayedValidationErrorMessage: String? = null,
    var automaticValidation: Boolean = false
)
