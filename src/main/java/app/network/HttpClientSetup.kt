/*
 * Client-construction callback that applies only the parent's shared client configuration, without
 * the authentication step.
 */
package app.network

import io.ktor.client.HttpClientConfig
import kotlin.jvm.internal.Lambda

class HttpClientSetup(private val parent: VersionUpdateService) : (HttpClientConfig<*>) -> Unit,
    Lambda<Unit>(1) {
    override fun invoke(clientSetup: HttpClientConfig<*>) {
        parent.api.clientConfig(clientSetup)
    }
}
