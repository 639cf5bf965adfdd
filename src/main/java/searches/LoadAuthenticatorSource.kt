package searches

import kotlinx.serialization.json.JsonObject
import search.Authenticator

/**
 * The recently opened search results, newest first; none when nothing was saved.
 */
class LoadAuthenticatorSource(private val authenticator: Authenticator) {
    suspend operator fun invoke(): List<JsonObject> = authenticator.loadItems().orEmpty().map { it.article }
}
