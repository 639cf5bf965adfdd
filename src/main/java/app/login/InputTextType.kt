package app.login

/**
 * Reordering these constants changes their ordinals and their natural comparison order.
 */
internal enum class InputTextType {
    TEXT, PASSWORD, EMAIL, PHONE
}
