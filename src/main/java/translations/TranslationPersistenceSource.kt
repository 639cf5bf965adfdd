package translations

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.JsonObject

/**
 * Where the translations, the translation language and the available languages are kept on the
 * device.
 */
interface TranslationPersistenceSource {

    suspend fun storeAvailableLanguages(languages: JsonObject)

    suspend fun getAvailableLanguages(): JsonObject?

    suspend fun getTranslationLanguage(): String?

    suspend fun storeTranslationLanguage(language: String)

    val translationLanguageState: SharedFlow<String?>

    suspend fun storeTranslations(translations: String)

    val translationsState: SharedFlow<String>
}
