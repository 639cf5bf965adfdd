package app.consent.buffer

import android.content.SharedPreferences
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import kotlinx.serialization.json.Json

/**
 * The device store of the consent saves that still wait to be sent: [storage] keeps the buffer.
 */
internal class AppStore(val storage: Storage) {

    /** The buffer as JSON under one preferences key; nothing stored (or unreadable) reads as empty. */
    internal class Storage(private val preferences: SharedPreferences) {
        fun read(): ConsentsBuffer =
            preferences.getString(KEY, null)
                ?.let { runCatching { Json.decodeFromString(ConsentsBuffer.serializer(), it) }.getOrNull() }
                ?: ConsentsBuffer()

        fun write(buffer: ConsentsBuffer) {
            preferences.edit().putString(KEY, Json.encodeToString(ConsentsBuffer.serializer(), buffer)).apply()
        }

        private companion object {
            const val KEY = "consents_buffer"
        }
    }
}
