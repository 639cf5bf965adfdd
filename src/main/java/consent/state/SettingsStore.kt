package consent.state

import consent.LoadListener
import seltenia.SettingsState

/**
 * Holds and exposes settings state.
 */
internal interface SettingsStore {
    /**
     * Returns the state most recently set or loaded.
     */
    fun getState(): SettingsState
    fun setState(state: SettingsState)

    /** Loads settings and stores the resulting state on success. */
    fun loadSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        fallbackLanguage: String?,
        loadListener: LoadListener,
        onError: (Any?) -> Unit
    )

    fun isTcfEnabled(): Boolean
    fun isUsercentricsEnabled(): Boolean
    fun isCcpaEnabled(): Boolean
    /**
     * Null when no value is known, while the boolean checks default to false.
     */
    fun getCcpaDoNotSell(): Boolean?
    fun getTcfVendorIds(): List<Int>
}
