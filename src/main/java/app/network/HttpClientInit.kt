package app.network

import io.ktor.client.HttpClientConfig
import kotlin.jvm.internal.Lambda

class HttpClientInit(private val parent: RecentGamesService) : (HttpClientConfig<*>) -> Unit,
    Lambda<Unit>(1) {
    override fun invoke(clientinit: HttpClientConfig<*>) {
        parent.api.defaultClientConfig(clientinit)
        // Additional configuration runs after the defaults on the same builder.
        parent.api.additionalClientConfig(clientinit)
    }
}
