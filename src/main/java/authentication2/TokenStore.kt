/*
 * Suspending save and load of a nullable token, which can also be observed as a Flow.
 */
package authentication2

import kotlinx.coroutines.flow.Flow

interface TokenStore {
    suspend fun save(token: PersistenceToken?)
    suspend fun load(): PersistenceToken?
    fun observeToken() : Flow<PersistenceToken?>
}
