/*
 * Sets up a kotlinx JSON builder so that unknown keys are ignored while decoding.
 */
package app.buttons

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

}
