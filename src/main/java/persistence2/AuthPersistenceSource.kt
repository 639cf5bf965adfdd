/*
 * Persists one authentication token as JSON in the app's preferences DataStore under the key
 * "token" and mirrors each change into a shared flow. On construction, a background coroutine
 * loads the stored token and emits it, so observers start from the persisted value. Each save
 * writes the store first and emits afterwards. A stored value that fails to decode is deleted and
 * read as null.
 */
package persistence2

import android.app.Application
import persistence2.PlatformPersistence.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import authentication2.PersistenceToken as AccessToken
import authentication2.TokenStore as AuthPersistence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * An [AuthPersistence] that saves [AccessToken]s on an android app.
 */
public class AuthPersistenceSource(
    private val platformPersistence: Application,
) : AuthPersistence {
    /**
     * Replay of one lets any later collector of observeToken get the latest token (or null) at
     * once. Dropping the oldest value means emit never suspends.
     */
    private val tokenState: MutableSharedFlow<AccessToken?> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // The scope is built here and not kept, so the loading coroutine runs on the Default
        // dispatcher independently of whoever constructs this object.
        CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Default)
            .launch { TokenStateCollector(tokenState, this@AuthPersistenceSource).invokeSuspend() }
        KeyStoreHolder()
    }

    override suspend fun save(token: AccessToken?) {

        // Null removes the key instead of storing a JSON null, so load later finds nothing and
        // returns null.
        if(token == null){
            platformPersistence.dataStore.edit {
                it.remove(stringPreferencesKey("token"))
            }
            tokenState.emit(null)
        }else {
            val json = Json.encodeToString<AccessToken>(token)
            platformPersistence.dataStore.edit {
                it[stringPreferencesKey("token")] = json
            }



            println("retrieveAccessToken::::::: persist the token")

            tokenState.emit(token)
        }

    }

    override suspend fun load(): AccessToken? {
        return try{

            // first() takes only the current snapshot of the store. A missing key yields null
            // without any decoding.
            platformPersistence.dataStore.data.map {
                it[stringPreferencesKey("token")]
            }.first()?.let { token -> Json.decodeFromString<AccessToken?>(string = token) }
        }catch (e: Exception) {
            // A token that can't be read is dropped.
            platformPersistence.dataStore.edit {
                it.remove(stringPreferencesKey("token"))
            }
            return null
        }

    }

    /**
     * Returns the mutable flow itself, so holders can also emit into it.
     */
    override fun observeToken(): MutableSharedFlow<AccessToken?> {

        return tokenState
    }
}
