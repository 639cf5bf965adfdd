package network.auth

import json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import serialization.JsonFactory

/**
 * Body serializer for the project client, built from AuthJsonSettings.
 */
internal val AuthJsonContentNegotiation: JsonFeature.Config.() -> Unit = {
    serializer = KotlinxSerializer(JsonFactory.create(AuthJsonSettings))
}
