/*
 * Exposes a locale, a name, a JSON configuration and key-based translations, set up from an
 * Android Context and Configuration.
 */
package app.ui.state

import android.content.Context
import android.content.res.Configuration
import kotlinx.serialization.json.JsonObject

interface ConfigProvider {
    fun applyConfiguration(
        application: Context,
        configuration: Configuration,
        defaultName: String,
    )

    val locale: String
    val name: String
    val jsonConfig: JsonObject

    fun translate(key: String): String
}
