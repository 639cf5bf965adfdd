/*
 * Persists translation data in the app's preferences DataStore and exposes the translations text
 * and the chosen language as replaying shared flows. Each flow holds only its latest value and is
 * seeded from storage by a background coroutine launched while the instance is built, so
 * collectors get the stored value without calling a getter first. The store methods write to
 * storage before they emit, so a collector sees a new value only after its write has returned. The
 * available languages are kept as a JSON string and have no flow.
 */
package persistence2

import android.app.Application
import persistence2.PlatformPersistence.setString
import persistence2.PlatformPersistence.getString
import persistence2.PlatformPersistence.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.exceptions.PlainException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import translations.TranslationPersistenceSource

class DefaultTranslationPersistenceSource(
    private val sPref: Application,
    private val platformAssetsAccess: PlatformAssetsAccess
) : TranslationPersistenceSource {

    // Seeded once with the stored (or bundled) translations when the source is created
    private val _translationsState = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).also { state ->
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> }).launch {
            // If retrieveTranslations throws, this coroutine ends without emitting, and the empty
            // handler discards the exception.
            state.emit(retrieveTranslations())
        }
    }

    // Seeded once with the stored translation language when the source is created
    private val _translationLanguageState = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).also { state ->
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            state.emit(getTranslationLanguage())
        }
    }


    /**
     * The languages object is serialized to a JSON string outside the edit, then written under
     * availableLanguages in one DataStore transaction.
     */
    override suspend fun storeAvailableLanguages(languages: JsonObject) {
        val value = Json.encodeToString(languages)
        sPref.dataStore.edit { preferences ->
            preferences[stringPreferencesKey("availableLanguages")] = value
        }
    }

    override suspend fun getAvailableLanguages(): JsonObject? {
        val value = sPref.dataStore.data
            .map { preferences -> preferences[stringPreferencesKey("availableLanguages")] }
            .first()
        // The result is null when the key was never written, and decodeFromString throws if the
        // stored text is not a JSON object.
        return value?.let { Json.decodeFromString<JsonObject>(it) }
    }

    override suspend fun getTranslationLanguage(): String? {
        return getString(sPref, "translateLanguage")
    }

    override suspend fun storeTranslationLanguage(language: String) {
        setString(sPref, "translateLanguage", language)
        // With replay 1 and DROP_OLDEST this emit never suspends; it replaces the value replayed
        // to new collectors.
        _translationLanguageState.emit(language)
    }

    override val translationLanguageState: SharedFlow<String?>
        get() = _translationLanguageState

    override suspend fun storeTranslations(translations: String) {
        setString(sPref, "translations", translations)
        // Collectors of translationsState receive this text as is, with no fallback to the asset.
        _translationsState.emit(translations)
    }

    override val translationsState: SharedFlow<String>
        get() = _translationsState

    // Falls back to the bundled asset when nothing has been stored yet
    private suspend fun retrieveTranslations(): String {
        val existing = getString(sPref, "translations")
        return existing ?: run {
            // The asset is read only when no translations are stored; a null result raises
            // PlainException, and an IOException from readAsset propagates.
            val data = platformAssetsAccess.readAsset() ?: throw PlainException()
            data
        }
    }
}
