package tcf.api

import http.HttpResult

/** Requests the TCF declarations in [language]; [headers] are the request's (the ETag condition). */
interface DeclarationsSource {
    fun requestDeclarations(language: String, headers: Map<String, String>): HttpResult
}

/** The declarations API, as the services name the source they are given. */
typealias DeclarationsApi = DeclarationsSource
