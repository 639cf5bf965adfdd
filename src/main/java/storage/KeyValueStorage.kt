/*
 * Declares typed reads with caller-supplied defaults, writes, removal and presence checks over
 * string keys; contains lets callers tell an unset key from one holding the default.
 */
package storage

/** A persistent key-value store (one SharedPreferences file). */
interface KeyValueStorage {
    fun getString(key: String, default: String?): String?

    fun getInt(key: String, default: Int): Int

    fun getLong(key: String, default: Long): Long

    fun putString(key: String, value: String)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Boolean)

    fun remove(key: String)

    fun contains(key: String): Boolean
}
