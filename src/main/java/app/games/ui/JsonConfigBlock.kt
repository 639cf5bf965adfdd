package app.games.ui

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures the Json builder.
 */
object JsonConfigBlock : (JsonBuilder) -> Unit {
    /**
     * Only builder.ignoreUnknownKeys is changed here, and nothing else on the builder is touched.
     */
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
