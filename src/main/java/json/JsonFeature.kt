/*
 * A Ktor client feature that turns request bodies into JSON and JSON responses back into objects
 * through a single ContentConverter. prepare builds the feature from a Config block, and install
 * then hooks the Transform phase of both the request and response pipelines. Both hooks use
 * matches, which checks a content type against the exact types list and the suffix matchers,
 * before they touch a body.
 */
package json

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import java.util.ServiceLoader

public class JsonFeature private constructor(
    private val serializer: ContentConverter,
    private val contentTypes: List<ContentType>,
    private val receiveContentTypeMatchers: List<ContentTypeMatcher>
) {
    /**
     * Exact types are tried first, then the matchers; with the defaults, both application/json and
     * application/vnd.api+json return true.
     */
    private fun matches(contentType: ContentType): Boolean {
        if (contentTypes.any { contentType.match(it) }) return true
        if (receiveContentTypeMatchers.any {
                it.contains(
                    contentType
                )
            }) return true

        return false
    }

    class Config {
        var serializer: ContentConverter? = null
        /**
         * Each entry here is also sent as an Accept header on every request.
         */
        val contentTypes = arrayListOf(ContentType.Application.Json)
        val receiveContentTypeMatchers = arrayListOf<ContentTypeMatcher>(JsonContentMatcher())
    }

    public companion object : HttpClientFeature<Config, JsonFeature> {
        public override val key: AttributeKey<JsonFeature> =
            AttributeKey("Json")

        override fun prepare(block: Config.() -> Unit): JsonFeature {
            val config = Config().apply(block)

            // An explicit serializer wins; otherwise the first ContentConverter found by
            // ServiceLoader is used, and error throws IllegalStateException when none is
            // registered.
            val serializer = config.serializer ?: run {
                val serializers = ServiceLoader.load(ContentConverter::class.java).toList()

                if (serializers.isEmpty()) {
                    error(
                        "Fail to find serializer. Consider to add one of the following dependencies: \n" +
                                " - ktor-client-gson\n" +
                                " - ktor-client-json\n" +
                                " - ktor-client-serialization"
                    )
                }

                serializers.first()
            }

            // toList takes a snapshot of the content types, so later changes to the Config list do
            // not reach the feature.
            return JsonFeature(
                serializer,
                config.contentTypes.toList(),
                config.receiveContentTypeMatchers
            )
        }

        override fun install(feature: JsonFeature, scope: HttpClient) {

            // Accept headers are added before any checks, so requests without a body or
            // Content-Type still carry them.
            scope.requestPipeline.intercept(HttpRequestPipeline.Transform) { payload ->
                feature.contentTypes.forEach { contentType ->
                    context.accept(contentType)
                }

                // Requests without a Content-Type header pass through untouched.
                val contentType =
                    context.headers[HttpHeaders.ContentType]?.let { ContentType.parse(it) } ?: return@intercept

                if (!feature.matches(contentType)) return@intercept

                // The header is removed because the content type is handed to the serializer along
                // with the payload.
                context.headers.remove(HttpHeaders.ContentType)

                // A Unit or EmptyContent payload means there is no body, so it becomes
                // EmptyContent and is not serialized.
                val content = when (payload) {
                    Unit -> EmptyContent
                    is EmptyContent -> EmptyContent
                    else -> feature.serializer.serialize(payload, contentType)
                }
                proceedWith(content)
            }

            // Only raw ByteReadChannel bodies are converted, and readRemaining reads the whole
            // body into memory first; responses without a content type or with a non-matching one
            // are left for later interceptors.
            scope.responsePipeline.intercept(HttpResponsePipeline.Transform) { (info, body) ->
                if (body !is ByteReadChannel) return@intercept

                val contentType = context.response.contentType() ?: return@intercept
                if (!feature.matches(contentType)) return@intercept
                val result = feature.serializer.read(info, body.readRemaining())

                proceedWith(HttpResponseContainer(info, result))
            }
        }
    }
}
