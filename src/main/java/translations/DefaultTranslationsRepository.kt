package translations

import app.network.TranslationService
import app.storage.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import persistence2.DefaultTranslationPersistenceSource

class DefaultTranslationsRepository(
    private val translationService: TranslationService,
    private val defaultTranslationsPersistenceSource: DefaultTranslationPersistenceSource
) : SettingsStore {
    /**
     * The stored item is deleted before the translation request, so a failing translate call
     * leaves it deleted and nothing renamed.
     */
    override suspend fun fetchTranslations(value: String) {
        defaultTranslationsPersistenceSource.deleteItem(value)
        defaultTranslationsPersistenceSource.renameItem(translationService.translate(value))
    }

    /**
     * Each collector starts its own observation of the persistence source; nothing is shared
     * between collectors.
     */
    override fun translationsStream(): Flow<String> = flow {
        defaultTranslationsPersistenceSource.observeStatus().collect { emit(it) }
    }

    override fun translationLanguageStream(): Flow<String> = flow {
        defaultTranslationsPersistenceSource.observeSettings().collect { emit(it) }
    }

    override suspend fun storeJson(
        value: JsonObject
    ) {
        defaultTranslationsPersistenceSource.uploadSettings(value)
    }

    override suspend fun loadJson(): JsonObject =
        defaultTranslationsPersistenceSource.fetchSettings()

    override suspend fun loadString(): String =
        defaultTranslationsPersistenceSource.fetchToken()

}
