/*
 * Implements KeyValueStorage directly on one SharedPreferences instance; each write opens its own
 * editor and commits it with apply, so writes are never batched together.
 */
package storage

import android.content.SharedPreferences

class SharedPreferencesStorage(private val preferences: SharedPreferences) : KeyValueStorage {

    override fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    override fun getInt(key: String, default: Int): Int = preferences.getInt(key, default)

    override fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)

    /**
     * apply returns at once and writes to disk in the background, while a read through the same
     * preferences already sees the new value.
     */
    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun contains(key: String): Boolean = preferences.contains(key)
}
