// Stand-in for the app's backend content store (HOST in notes/endpoints.txt): reads the plain JSON
// data files (structures, translations, languages, catalogue) the stand-in serves.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Data files live under /backend/data/ on the class path, else in stubs/backend/data/; a file in the
 * folder named by the system property "backend.data.dir" (a test's own data) comes before both.
 */
object BackendData {

    private val fallbackDirs: List<File>
        get() = listOf(File("stubs/backend/data"))

    /** The text of data file [path] (relative to the data folder), or null when there is none. */
    fun text(path: String): String? {
        if (path.split('/').any { it == ".." }) return null
        // A test's own folder (backend.data.dir) comes first
        System.getProperty("backend.data.dir")?.let { File(it, path) }?.takeIf { it.isFile }?.let { return it.readText() }
        BackendData::class.java.getResourceAsStream("/backend/data/$path")?.use {
            return it.readBytes().toString(Charsets.UTF_8)
        }
        return fallbackDirs.map { File(it, path) }.firstOrNull { it.isFile }?.readText()
    }

    fun json(path: String): JsonElement? = text(path)?.let { JsonParser.parseString(it) }

    fun obj(path: String): JsonObject? = json(path)?.takeIf { it.isJsonObject }?.asJsonObject

    fun array(path: String): JsonArray = json(path)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /**
     * The catalogue: every article the stand-in knows, each with at least id, title and contentType,
     * and its id as qualifiers.contentId too (the cards' favourite hearts match favourites by it).
     */
    val catalogue: List<JsonObject> by lazy {
        array("catalogue.json").map { it.asJsonObject.apply { if (!has("qualifiers")) add("qualifiers", JsonParser.parseString("""{"contentId": ["${str("id")}"]}""")) } }
    }

    fun article(id: String): JsonObject? = catalogue.firstOrNull { it.str("id") == id }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()
