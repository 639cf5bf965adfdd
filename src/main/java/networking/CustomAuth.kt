/*
 * A Ktor client feature that runs AuthHandlers on requests. At the request pipeline's State phase,
 * every handler that is applicable to the request prepares it. An HttpSend interceptor answers a
 * 401 by resending the request through bearer handlers. Each handler is tried at most once per
 * call, and the loop stops when the status is no longer 401, when no bearer handler is left, or
 * when a handler declines to refresh.
 */
package networking

import io.ktor.util.AttributeKey
import auth.AuthHandler
import io.ktor.client.HttpClient as HttpClientHandle
import io.ktor.client.features.HttpClientFeature as HttpClientPlugin
import io.ktor.client.features.HttpSend
import io.ktor.client.features.feature as plugin
import io.ktor.http.HttpStatusCode
import providers.BearerAuthHandler
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.takeFrom

class CustomAuth {

    internal val plugins = mutableListOf<AuthHandler>()

    companion object Feature : HttpClientPlugin<CustomAuth, CustomAuth> {
        override val key: AttributeKey<CustomAuth> = AttributeKey("DigestAuth")

        override fun prepare(block: CustomAuth.() -> Unit) = CustomAuth().apply(block)

        override fun install(feature: CustomAuth, scope: HttpClientHandle) {
            scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                feature.plugins
                    .filter { it.isApplicable(context) }
                    .forEach { it.prepareRequest(context) }
            }

            val authRequestKey = AttributeKey<Unit>("auth-request")
            // The !! throws if HttpSend is not installed on the client.
            val send = scope.plugin(HttpSend)!!
            // Resends an unauthorized call, once per bearer handler, after it refreshed its tokens.
            send.intercept { origin, context ->
                if (origin.response.status != HttpStatusCode.Unauthorized) return@intercept origin
                if (origin.request.attributes.contains(authRequestKey)) return@intercept origin

                // A copy, so removing used handlers leaves the configured list unchanged.
                val plugins = HashSet(feature.plugins)
                var call = origin

                while (call.response.status == HttpStatusCode.Unauthorized) {
                    val loadTokensHandler = plugins.find { it is BearerAuthHandler } ?: return@intercept call
                    if (!loadTokensHandler.shouldRefresh(call.response)) return@intercept call

                    plugins.remove(loadTokensHandler)

                    val builder =
                        RequestBuilder().apply {
                            // Copies the original request before the handler re-prepares it with
                            // fresh credentials.
                            takeFrom(context)
                            loadTokensHandler.prepareRequest(this)
                            attributes.put(authRequestKey, Unit)
                        }
                    call = execute(builder)
                }

                call
            }
        }
    }
}
