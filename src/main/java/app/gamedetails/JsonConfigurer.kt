package app.gamedetails

import kotlinx.serialization.json.JsonBuilder

/**
 * A builder lambda that sets only ignoreUnknownKeys and leaves other settings untouched.
 */
object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

}
