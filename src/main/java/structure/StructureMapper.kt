package structure

import app.data.mapper.Mapper
import app.remote.RemoteStructure
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * Maps a structure as the server sends it to the app's Structure and back. Data and status become
 * plain maps as Gson reads them (objects as maps, arrays as lists, whole numbers as Long and the
 * others as Double, so an id or a count reads back as the server sent it); a missing object
 * becomes an empty map. Substructures are mapped recursively, in order.
 */
class StructureMapper : Mapper<RemoteStructure, Structure> {

    override fun toDomain(dto: RemoteStructure): Structure = Structure(
        id = dto.id,
        name = dto.name,
        template = dto.template,
        data = dto.data.toValueMap(),
        status = dto.status.toValueMap(),
        substructures = dto.substructures.map { toDomain(it) },
    )

    override fun toDto(domain: Structure): RemoteStructure = RemoteStructure(
        id = domain.id,
        name = domain.name,
        template = domain.template,
        data = domain.data.toJsonObject(),
        status = domain.status.toJsonObject(),
        substructures = domain.substructures.map { toDto(it) },
    )

    private fun JsonObject?.toValueMap(): Map<String, Any> {
        if (this == null) return emptyMap()
        @Suppress("UNCHECKED_CAST")
        val map = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            .fromJson(toString(), Map::class.java) as Map<String, Any?>
        return map.filterValues { it != null }.mapValues { it.value!! }
    }

    private fun Map<String, Any>.toJsonObject(): JsonObject =
        Json.parseToJsonElement(Gson().toJson(this)).jsonObject
}
