/*
 * Holds a login form's texts, button labels and input fields, with optional state and status
 * values.
 */
package app.login

/**
 * Only title can change after construction; the other fields are fixed.
 */
data class DynamicField(
    var title: String = "",
    val ctaTitle: String = "",
    val subTitle: String? = null,
    val description: String? = null,
    val positiveButtonText: String = "",
    val negativeButtonText: String = "",
    val loginFields: List<LoginInputProperties> = emptyList(),
    val state: String? = null,
    val status: Int? = null,
    val statusMessage: String? = null,
)
