/*
 * Supplies two builder blocks: general client setup and auth setup.
 */
package network.auth

import io.ktor.client.HttpClientConfig

interface NetworkConfigSource {

    val clientConfig: HttpClientConfig<*>.() -> Unit

    val authConfig: HttpClientConfig<*>.() -> Unit
}
