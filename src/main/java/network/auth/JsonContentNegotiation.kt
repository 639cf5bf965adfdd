package network.auth

import json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import serialization.JsonFactory

/**
 * Serializes request and response bodies with a Json built from JsonSettings.
 */
internal val JsonContentNegotiation: JsonFeature.Config.() -> Unit = {
    serializer = KotlinxSerializer(JsonFactory.create(JsonSettings))
}
