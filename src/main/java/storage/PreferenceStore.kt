/*
 * Writes one value into shared preferences, picking the setter by the value's runtime type.
 */
package storage

import android.content.SharedPreferences

/**
 * Writes one value into shared preferences with the setter of its type.
 */
object PreferenceStore {
    fun put(preferences: SharedPreferences, key: String, value: Any?) {
        preferences.edit().apply {
            // Only String, Int, Boolean, Float and Long are handled; any other type, null
            // included, throws UnsupportedOperationException before the edit is applied.
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
        }.apply()
    }
}
