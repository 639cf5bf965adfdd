package app.consent3

/**
 * Kind of user interaction with a consent layer.
 */
enum class InteractionMode() {
    ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION
}
