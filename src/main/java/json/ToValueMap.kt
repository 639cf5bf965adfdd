package json

import com.google.gson.Gson
import kotlinx.serialization.json.JsonObject

/**
 * The entries of this JSON object as plain values, read the way Gson reads them (objects as maps,
 * arrays as lists, numbers as Double), as StructureMapper reads the server's objects. A JSON null
 * stays a null value.
 */
fun JsonObject.toValueMap(): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    return Gson().fromJson(toString(), Map::class.java) as Map<String, Any?>
}
