package app.login

import a00.i_2
import d00.e_2

/**
 * input starts empty and changes in place; validationRegex and validationLength may be null.
 */
internal data class LoginInputProperties(
    var input: String = "",
    val inputTextType: InputTextType,
    val inputHint: String,
    val key: String,
    val required: Boolean,
    val validationRegex: e_2?,
    val validationLength: i_2?,
    val validationErrorMessage: String,
    var displayedValidationErrorMessage: String? = null,
    var automaticValidation: Boolean = false
)
