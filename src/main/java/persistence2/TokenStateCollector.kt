/*
 * AuthPersistenceSource uses this once, at construction, to seed its token flow from storage.
 */
package persistence2

import authentication2.PersistenceToken as AccessToken
import kotlinx.coroutines.flow.MutableSharedFlow

// Loads the stored token into the token state.
class TokenStateCollector(
    private val stateFlow: MutableSharedFlow<AccessToken?>,
    private val contentSource: AuthPersistenceSource,
) {

    suspend fun invokeSuspend() {
        // load already turns unreadable data into null, so this emits either a token or null.
        val accessToken = contentSource.load()

        stateFlow.emit(accessToken)
    }
}
