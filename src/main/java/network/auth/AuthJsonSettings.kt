/*
 * Lenient JSON for auth: unknown keys are skipped and nulls are left out.
 */
package network.auth

import kotlinx.serialization.json.JsonBuilder

internal val AuthJsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true

    explicitNulls = false
}
