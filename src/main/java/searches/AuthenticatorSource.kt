/*
 * Clears the recent searches by saving an empty list through the shared store.
 */
package searches

import search.Authenticator

/**
 * Forgets every recent search.
 */
class AuthenticatorSource(private val authenticator: Authenticator) {
    suspend operator fun invoke() = authenticator.saveItems(emptyList())
}
