/*
 * Declares the effects sent through onEffect; Dismissed is the only one.
 */
package settings

sealed class SettingsEffect {
    object Dismissed : SettingsEffect()
}
