/*
 * Declares a suspending call that turns a music title into a translated string or null.
 */
package app.translation.api

interface TranslationApi {
    suspend fun translate(musicTitle: String): String?
}
