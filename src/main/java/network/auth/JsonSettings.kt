/*
 * Same lenient JSON rules as AuthJsonSettings, for the default client.
 */
package network.auth

import kotlinx.serialization.json.JsonBuilder

internal val JsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true

    explicitNulls = false
}
