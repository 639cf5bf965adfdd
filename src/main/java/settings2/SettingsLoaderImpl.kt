/*
 * Fetches settings and translations concurrently on the dispatcher, then combines them through the
 * SettingsFactory into a settings state. The result goes to onSuccess, and any failure is wrapped
 * in an SdkException and sent to onError.
 */
package settings2

import consent.error.SdkException
import consent.state.SettingsFactory
import consent.state.SettingsLoadCallback
import dispatch.Dispatcher
import settings.SettingsService
import translationapi.TranslationService

internal class SettingsLoaderImpl(
    private val settingsService: SettingsService,
    private val translationService: TranslationService,
    private val sdk: SettingsFactory,
    private val dispatcher: Dispatcher
) : SettingsLoader {

    override fun load(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        controllerId: String,
        onSuccess: SettingsLoadCallback,
        onError: (SdkException) -> Unit
    ) {
        dispatcher
            .dispatch {
                // Each async block first loads and then reads the cached result; the !! throws if
                // the service still holds null, which ends in whenFailed.
                val deferredSettings = async {
                    settingsService.loadSettings(settingsId, jsonFileVersion, jsonFileLanguage)
                    settingsService.getSettings()!!
                }
                val deferredTranslations = async {
                    translationService.loadTranslations(jsonFileLanguage)
                    translationService.getTranslations()!!
                }

                // Both results are awaited before the state is built, so a failure in either load
                // fails the whole call.
                val settings = deferredSettings.await()
                val translations = deferredTranslations.await()
                sdk.createSettingsState(
                    settings.settings,
                    settings.services,
                    translations,
                    controllerId
                )
            }
            .whenSucceeded { onSuccess(it) }
            .whenFailed {
                // The original throwable is kept as the cause of the SdkException.
                onError(SdkException("Something went wrong while fetching the settings.", it))
            }
    }
}
