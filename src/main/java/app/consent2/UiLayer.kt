package app.consent2

/**
 * Which layer of the UI is shown, if any.
 */
enum class UiLayer {
    FIRST_LAYER,
    NONE
}
