/*
 * Contract for fetching the available languages of a settings version.
 */
package app.settings

import http.HttpResult

fun interface LanguageFetcher {

    fun fetchLanguages(settingsId: String, version: String, headers: Map<String, String>?): HttpResult
}
