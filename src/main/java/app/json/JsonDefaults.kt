package app.json

import kotlinx.serialization.json.Json

/** The Json instance the consent module decodes server and stored JSON with. */
object JsonDefaults {
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
}
