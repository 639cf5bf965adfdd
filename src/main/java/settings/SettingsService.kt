package settings

/**
 * The consent settings loaded for the current settings id.
 */
interface SettingsService {
    /** Null until settings have been loaded. */
    fun getExtendedSettings(): ExtendedSettings?

    /** Loads settings [settingsId] in [jsonFileVersion] and [jsonFileLanguage]; getSettings then gives them. */
    fun loadSettings(settingsId: String, jsonFileVersion: String, jsonFileLanguage: String)

    /** The loaded settings, as the settings loader reads them. */
    fun getSettings(): ExtendedSettings? = getExtendedSettings()
}
