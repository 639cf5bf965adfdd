/*
 * Defines a switch whose state is read through isEnabled and changed by setEnabled.
 */
package app.core

interface Toggle {
    val isEnabled: Boolean

    fun setEnabled(enabled: Boolean)
}
