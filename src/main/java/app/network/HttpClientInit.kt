package app.network

import io.ktor.client.HttpClientConfig
import kotlin.jvm.internal.Lambda

class HttpClientInit(private val parent: RecentGamesService) : (HttpClientConfig<*>) -> Unit,
    Lambda<Unit>(1) {
    override fun invoke(clientinit: HttpClientConfig<*>) {
        parent.api.clientConfig(clientinit)
        // Authentication runs after the client setup on the same builder.
        parent.api.authConfig(clientinit)

    }
}
