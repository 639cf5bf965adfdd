package json

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

/**
 * Content match for all [ContentType.Application.Json] content types and those that have a `+json` suffix.
 */
class JsonContentMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean {
        if (ContentType.Application.Json.match(contentType)) return true

        // Parameters such as charset are dropped so "application/x+json; charset=utf-8" still ends
        // with "+json".
        val contentTypeToCheck = contentType.takeIf { it.parameters.isNotEmpty() }
            ?.let { ContentType(it.contentType, it.contentSubtype) }
            ?: contentType

        return contentTypeToCheck.toString().run {
            startsWith("application/") && endsWith("+json")
        }
    }
}
