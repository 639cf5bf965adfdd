package settings

/**
 * The consent settings loaded for the current settings id.
 */
interface SettingsService {
    /** Null until settings have been loaded. */
    fun getExtendedSettings(): ExtendedSettings?
}
