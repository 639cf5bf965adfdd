/*
 * Loads settings for the given identifiers and reports the result through one of two callbacks.
 */
package settings2

import consent.error.SdkException
import consent.state.SettingsLoadCallback

internal interface SettingsLoader {
    fun load(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        controllerId: String,
        onSuccess: SettingsLoadCallback,
        onError: (SdkException) -> Unit
    )
}
