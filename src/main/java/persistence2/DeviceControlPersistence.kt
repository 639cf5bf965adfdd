/*
 * Keeps a device UUID and device settings as JSON strings in the app's preferences DataStore,
 * serving both SessionStore and PurchaseService through the same store. The UUID path mirrors each
 * write into a replaying shared flow, which a background coroutine seeds at construction from the
 * stored value. The settings path is a plain write and read that falls back to defaults when
 * nothing is stored.
 */
package persistence2

import android.app.Application
import persistence2.PlatformPersistence.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.purchase.PurchaseService
import app.session.SessionStore
import co.DeviceSettings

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
 * A [SessionStore] that saves [String]s on an android app.
 */
public class DeviceControlPersistence(
    private val platformPersistence: Application,
) : SessionStore, PurchaseService {
    /**
     * Holds the most recent UUID for collectors. It is private and no method here exposes it.
     */
    private val uuidState: MutableSharedFlow<String?> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Default)
            .launch { UuidStateCollector(uuidState, this@DeviceControlPersistence).invokeSuspend() }
    }

    override suspend fun saveAccessToken(accessToken: String?) {
        // A null argument encodes to the JSON text null and is still written, so the key stays
        // present. A value abc is stored as "abc", with the quotes.
        val json = Json.encodeToString<String?>(accessToken)
        platformPersistence.dataStore.edit {
            it[stringPreferencesKey("uuid")] = json
        }
        uuidState.emit(accessToken)
    }


    override suspend fun getAccessToken(): String? {

            // Returns null both when the key was never written and when null was saved, since the
            // JSON null decodes back to null.
            return platformPersistence.dataStore.data.map {
                it[stringPreferencesKey("uuid")]
            }.first()?.let { uuid -> Json.decodeFromString<String?>(string = uuid) }
    }

    /**
     * Stores the device settings (opt-ins and video autoplay) as JSON beside the device UUID.
     */
    override suspend fun executePurchase(options: DeviceSettings) {
        val json = Json.encodeToString(options)
        platformPersistence.dataStore.edit {
            it[stringPreferencesKey("deviceSettings")] = json
        }
    }

    /**
     * The stored device settings, or the defaults while none were saved yet.
     */
    override suspend fun fetchPaymentMethods(): DeviceSettings {
        // Decoding errors are not caught here and reach the caller. Only a missing key falls back
        // to DeviceSettings.defaults().
        return platformPersistence.dataStore.data.map {
            it[stringPreferencesKey("deviceSettings")]
        }.first()?.let { Json.decodeFromString<DeviceSettings>(it) } ?: DeviceSettings.defaults()
    }

}
