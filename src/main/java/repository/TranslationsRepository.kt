package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject

/**
 * Translations of the app's texts and the languages they come in: fetched from the backend for
 * one language, kept on the device and observed from there.
 */
interface TranslationsRepository {

    /** Fetches the translations of [value] (a language code) and stores them with the language. */
    suspend fun fetchTranslations(value: String)

    /** The stored translations (JSON text), latest first to every new collector. */
    fun translationsStream(): Flow<String>

    /** The stored translation language, once one is stored. */
    fun translationLanguageStream(): Flow<String>

    /** Stores the available languages (code to display name). */
    suspend fun storeJson(value: JsonObject)

    /** The stored available languages, null when none were stored yet. */
    suspend fun loadJson(): JsonObject?

    /** The stored translation language, null when none was stored yet. */
    suspend fun loadString(): String?
}
