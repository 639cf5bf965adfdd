package app.core

/**
 * Mutable Toggle that starts disabled until enabled is set to true.
 */
class BooleanState : Toggle {
    override var enabled: Boolean = false
}
