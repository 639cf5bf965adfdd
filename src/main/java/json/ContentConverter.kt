package json

import io.ktor.client.call.TypeInfo
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.core.Input

/**
 * Implementations are found via ServiceLoader when Config.serializer is unset, so they need a
 * public no-arg constructor.
 */
public interface ContentConverter {
    /**
     * Serializes given [value] into [OutgoingContent] of the given [contentType]
     */
    public fun serialize(value: Any, contentType: ContentType): OutgoingContent

    /**
     * Deserializes [body] into a value of the given [type]
     */
    public fun read(type: io.ktor.util.reflect.TypeInfo, body: Input): Any

    /**
     * Deserializes [body] into a value of the given [type]
     */
    public fun read(type: TypeInfo, body: Input): Any
}
