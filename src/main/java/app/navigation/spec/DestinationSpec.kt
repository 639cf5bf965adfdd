package app.navigation.spec

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * One destination of a navigation graph sent by the server (a structure's "navGraph"): a nested
 * graph when it has a "startDestination", otherwise a composable destination.
 */
@JsonAdapter(DestinationSpec.Deserializer::class)
sealed class DestinationSpec {
    internal class Deserializer : JsonDeserializer<DestinationSpec> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DestinationSpec {
            val type = if (json.asJsonObject.has("startDestination")) NavGraphSpec::class.java else ComposableDestinationSpec::class.java
            return context.deserialize(json, type)
        }
    }
}
