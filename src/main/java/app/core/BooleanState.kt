/*
 * Holds one on/off flag that starts off; isEnabled reads it and setEnabled overwrites it.
 */
package app.core

class BooleanState : Toggle {
    private var enabled: Boolean = false

    override val isEnabled: Boolean
        get() = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
