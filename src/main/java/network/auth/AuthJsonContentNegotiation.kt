/*
 * Points the auth client's JSON feature at a kotlinx serializer built from AuthJsonSettings.
 */
package network.auth

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

internal val AuthJsonContentNegotiation: JsonFeature.Config.() -> Unit = {
    serializer = KotlinxSerializer(Json(builderAction = AuthJsonSettings))
}
