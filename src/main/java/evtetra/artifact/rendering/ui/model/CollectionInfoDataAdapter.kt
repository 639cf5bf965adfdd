/*
 * Converts CollectionInfo to and from Gson JSON. Reading hands the object to parseCollectionInfo,
 * and writing emits its five fields by name.
 */
package evtetra.artifact.rendering.ui.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CollectionInfoDataAdapter : JsonDeserializer<CollectionInfo>, JsonSerializer<CollectionInfo> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CollectionInfo? {
        // Precondition: json must be a JsonObject. A JsonArray, a primitive or JsonNull makes the
        // cast throw ClassCastException.
        return parseCollectionInfo(json as JsonObject)
    }

    override fun serialize(src: CollectionInfo?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null src still yields an object, with each of the five properties set to JsonNull.
        return JsonObject().apply {
            addProperty("articleId", src?.articleId)
            addProperty("name", src?.name)
            addProperty("trackNumber", src?.trackNumber)
            addProperty("volumeNumber", src?.volumeNumber)
            addProperty("bundleOnly", src?.bundleOnly)
        }
    }

}
