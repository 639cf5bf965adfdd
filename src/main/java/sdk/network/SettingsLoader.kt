/*
 * The contract for starting a settings load by id; nothing is returned to the caller.
 */
package sdk.network

internal interface SettingsLoader {
    fun loadSettings(settingsId: String)
}
