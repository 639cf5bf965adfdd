package json

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** This element as a JSON object; null when it is anything else (a value, an array, JSON null). */
val JsonElement.jObject: JsonObject?
    get() = if (isJsonObject) asJsonObject else null
