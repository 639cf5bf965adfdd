/*
 * Sets the default client's JSON feature to a kotlinx serializer that uses JsonSettings.
 */
package network.auth

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

internal val JsonContentNegotiation: JsonFeature.Config.() -> Unit = {
    serializer = KotlinxSerializer(Json(builderAction = JsonSettings))
}
