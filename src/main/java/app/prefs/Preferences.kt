package app.prefs

import android.content.SharedPreferences

/**
 * Stores [value] under [key], by its own type (Boolean, String, Int, Long or Float).
 */
fun putPreference(preferences: SharedPreferences, key: String, value: Any) {
    val editor = preferences.edit()
    when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}
