/*
 * Builds the title → structure → (name, params) maps, and JSON strings of them, that pick which
 * page structure opens for an article, genre or publisher card, list or search link, or voucher.
 * Link parsers split each `key=value` detail on "=" and route known keys into extra data or a
 * details JSON. Values already in params override link values, then applyStructureDefaults adds
 * category defaults, and the queryTerm fallback and maxRating 60 are stamped last. The UIStructure
 * extensions either copy or mutate a structure's data JSON, and loadStructure streams states from
 * the renderer's style.
 */
package app.pages

import com.google.gson.Gson
import app.pages.UiStructureProperties.getCustomProperties
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIState
import evtetra.artifact.rendering.ui.model.UIStructure
import org.json.JSONObject
import app.ui.structure.MediaCategory
import ui.render.StructureRenderer

/**
 * Keeps no state of its own; results depend only on arguments, though setEntries and
 * applyStructureDefaults mutate what they are given.
 */
object PageStructures {
/**
 * Returns the last path segment of [path] with any query string stripped.
 */
fun lastPathSegment(path: String?): String? =
        path?.split("/")?.last()?.let { last ->
            if (last.contains("?")) last.split("?")[0] else last
        }

/**
 * Returns a copy of this structure with [itemData] merged into its data as
 * `itemData`, or this structure unchanged when [itemData] is null.
 */
fun UIStructure.withItemData(itemData: JsonObject?): UIStructure {
    // A null itemData returns the same instance, so callers cannot count on getting a distinct
    // structure.
    if (itemData == null) return this
    // Deep-copying keeps the original structure's data untouched; an existing `itemData` key in
    // the copy is replaced.
    val updatedData = data.deepCopy().apply { add("itemData", itemData) }
    return copy(data = updatedData)
}

/**
 * Stamps `entries` onto this grid structure's data and marks its custom
 * properties to read the entries from there.
 */
fun UIStructure.setEntries(entries: JsonArray) {
    // When getCustomProperties yields null both flags are skipped, yet the entries are still
    // written to data below.
    getCustomProperties(this)?.addProperty("entriesKey", "entries")
    getCustomProperties(this)?.addProperty("respectTypeWhileSync", true)
    // Mutates this structure in place, replacing any earlier `entries` array, unlike withItemData
    // which copies.
    data.add("entries", entries)
}

/**
 * Applies the category-specific default bits of an outgoing structure's
 * details JSON (`queryTerm`, `GenreName`).
 */
fun applyStructureDefaults(
        params: Map<String, Any?>?,
        detailsJson: JSONObject,
        type: MediaCategory?
) {
    when (type) {
        MediaCategory.GENRE -> {
            // A name that is missing or not a String becomes null, so GenreName is then left
            // unset.
            val name = runCatching { params?.get("name") as? String }.getOrNull()
            // Keys already present in detailsJson always win; defaults only fill gaps.
            if (!detailsJson.has("queryTerm")) detailsJson.put("queryTerm", "*")
            if (!detailsJson.has("GenreName") && name != null) detailsJson.put("GenreName", name)
        }
        MediaCategory.PUBLISHER -> {
            // The publisher becomes the query term only when it is a String and none is set yet;
            // otherwise the callers' later fallback puts "*".
            val publisher = runCatching { params?.get("publisher") as? String }.getOrNull()
            if (!detailsJson.has("queryTerm") && publisher != null) detailsJson.put("queryTerm", publisher)
        }
        else -> Unit
    }
}

/**
 * Returns null without calling stateCollector when style is null; otherwise suspends until the
 * fetched flow completes, feeding each value through a UIStateMappingCollector built from the
 * collector and this renderer.
 */
suspend fun StructureRenderer.loadStructure(structureId: String, stateCollector: suspend (UIState) -> Unit): Unit? {
    val structureFlow = this.style?.fetchWithParams(structureId, emptyMap())
    return structureFlow?.collect(UIStateMappingCollector({ stateCollector(it) }, this))
}

fun buildArticleJson(article: ArticleModel, extraExtraData: Map<String, Any?>?): String {
    // A null contentType falls to the same "pages_games_genre" as any unknown type; for example
    // "ALBUM" maps to "pages_music_albums_detail".
    val structureName = when (article.contentType ?: "pages_games_genre") {
        "PLAYLIST" -> "pages_music_playlists_detail"
        "ALBUM" -> "pages_music_albums_detail"
        "FULL_TRACK_MUSIC" -> "pages_music_tracks_details"
        "ARTIST" -> "pages_music_artists_detail"
        "AUTHOR" -> "pages_audiobook_artist_details"
        "AUDIO_BOOK" -> "pages_audiobook_detail"
        else -> "pages_games_genre"
    }
    // ALBUM articles send their id as `album_id`, all others as `id`; a null title is serialized
    // as an empty string.
    val baseMap = mutableMapOf(
            "title" to (article.title ?: ""),
            "structure" to mapOf(
                    "params" to mutableMapOf <String,Any?> (
                        if (article.contentType == "ALBUM") "album_id" to article.id
                        else "id" to article.id
                    ).also{ album ->
                        extraExtraData?.let {
                            // Extra data is merged after the id, so a matching key here overwrites
                            // `id` or `album_id`.
                            album.putAll(it)
                        }
                    },
                    "name" to structureName
            )
    )
    return Gson().toJson(baseMap)
}

/**
 * Builds the `pages_games_genre` structure config for a genre-row card.
 * The genre is read from the last path segment of the card's `clickUrl`,
 * falling back to [id] when there is none.
 * @return Triple(structureName, params, fullStructureMap)
 */
fun genreStructure(
        id: String,
        title: String,
        structure: UIStructure
): Triple<String, Map<String, Any?>, Map<String, Any?>> {
    // A missing or non-string clickUrl is caught and treated as null, which sends the genre name
    // to the id fallback.
    val clickUrl = runCatching { structure.data.get("clickUrl").asString }.getOrNull()
    val baseMap = mutableMapOf(
            "title" to title,
            "structure" to mapOf(
                    "params" to mutableMapOf<String, Any?>().also { parms ->
                        val name = lastPathSegment(clickUrl)
                        name?.let {
                            // A numeric segment is normalized through toInt, so "007" becomes
                            // cat_id "7". A trailing slash yields segment "", which is not numeric
                            // and becomes name "" rather than falling back to id.
                            if (it.toIntOrNull() != null) {
                                parms["cat_id"] = it.toInt().toString()
                            } else {
                                parms["name"] = it
                            }
                        } ?: run {
                            parms["name"] = id
                        }
                        parms["structureType"] = MediaCategory.GENRE
                        parms["title"] = title
                        // The rating cap is fixed at 60 for every genre card.
                        parms["maxRating"] = 60
                    },
                    "name" to "pages_games_genre"
            )
    )

    // Pulls the same params instance back out of baseMap, so the returned params and the one
    // inside the full map are shared; changing one changes the other.
    @Suppress("UNCHECKED_CAST")
    val params = (baseMap["structure"] as Map<String, Any?>)["params"] as MutableMap<String, Any?>
    return Triple("pages_games_genre", params, baseMap)
}

/**
 * Splits the `key=value` [details] of a games search link into its extra data
 * and details JSON.
 */
fun parseSearchDetails(details: List<String>, params: Map<String, Any?>?): Triple<String, JSONObject, JSONObject> {
    val detailsJson = JSONObject()
    val extraData = JSONObject()
    details.forEach { detail ->
        val prop = detail.split("=")
        when {
            // contains tests every split part, key or value, and the first matching branch wins;
            // for example "name=Action+Games" gives title "Action Games".
            prop.contains("name") -> extraData.put("title", prop.last().replace("+", " "))
            // An id entry is used only when params has no name, and a cat_id param overrides the
            // link value; with a name in params the entry drops to the generic copy.
            prop.contains("id") && !(params?.containsKey("name") ?: false) -> {
                if (params?.containsKey("cat_id") == true) {
                    detailsJson.put("CategoryId", params["cat_id"].toString())
                } else {
                    detailsJson.put("CategoryId", prop.last().toString())
                }
            }
            else -> {
                // a genre entry is also copied through as a plain key/value below
                if (prop.contains("genre")) {
                    // A name from params overrides the link's genre value.
                    if (params?.containsKey("name") == true) {
                        detailsJson.put("GenreName", params["name"].toString())
                    } else {
                        detailsJson.put("GenreName", prop.last())
                    }
                }
                // Values containing braces are not copied. A detail without "=" has the same first
                // and last part, so "foo" is stored as "foo": "foo".
                if (!prop.last().contains("{") && !prop.last().contains("}")) detailsJson.put(prop.first(), prop.last())
            }
        }
    }
    // Games plus online games is the default content filter when the link sets none.
    if (!detailsJson.has("contentType")) detailsJson.put("contentType", "GAME, ONLINE_GAME")
    (params?.get("structureType") as? String)?.let { s ->
        applyStructureDefaults(params, detailsJson, MediaCategory::class.java.enumConstants.firstOrNull { it.name == s })
    }
    // Runs after the category defaults, so a publisher query term set there is kept.
    if (!detailsJson.has("queryTerm")) detailsJson.put("queryTerm", "*")
    // maxRating is overwritten even if the link supplied one.
    detailsJson.put("maxRating", 60)
    return Triple("pages_games_genre_details", extraData, detailsJson)
}

/**
 * For types other than GENRE or PUBLISHER, the structure gets no name and its params hold only
 * title and structureType; the Gson instance is returned for the caller to serialize the map.
 */
fun buildStructureMap(
        name: String,
        structureNameParam: String,
        type: MediaCategory
): Pair<Gson, MutableMap<String, Any?>> {
    val gson = Gson()
    val map = mutableMapOf<String, Any?>(
            "title" to name
    )
    val structure = mutableMapOf<String, Any?>()
    val params = mutableMapOf<String, Any?>()
    when (type) {
        MediaCategory.GENRE -> {
            params["name"] = structureNameParam
            structure["name"] = "pages_games_genre"
        }
        MediaCategory.PUBLISHER -> {
            params["publisher"] = structureNameParam
            structure["name"] = "pages_games_publisher"
        }
        else -> Unit
    }
    params["title"] = name
    params["structureType"] = type
    structure["params"] = params
    map["structure"] = structure
    return gson to map
}

/**
 * The genre is lowercased for the music genre detail page; a null genre stays null.
 */
fun musicGenreJson(title: String, genre: String?): String {
    return Gson().toJson(mapOf(
            "title" to title,
            "structure" to mapOf(
                    "params" to mutableMapOf(
                            "genre" to genre?.lowercase(),
                            "structureType" to MediaCategory.GENRE,
                            "title" to title
                    ),
                    "name" to "pages_music_genre_detail"
            )
    ))
}

/**
 * Splits the `key=value` [details] of a list link into its extra data and
 * details JSON for the [base] structure.
 */
fun parseListDetails(
        base: String,
        details: List<String>,
        params: Map<String, Any?>?
): Triple<String, JSONObject, JSONObject> {
    val detailsJson = JSONObject()
    val extraData = JSONObject()
    details.forEach { detail ->
        val prop = detail.split("=")
        when {
            // Unlike the search parser, the link's name lands in extra data under `name`, not
            // `title`.
            prop.contains("name") -> extraData.put("name", prop.last().replace("+", " "))
            prop.contains("id") -> {
                // A params id always overrides the link id here, with no check for a name param.
                if (params?.containsKey("id") == true) {
                    detailsJson.put("id", params["id"].toString())
                } else {
                    detailsJson.put("id", prop.last().toString())
                }
            }
            prop.contains("genre") -> {
                if (params?.containsKey("genre") == true) {
                    detailsJson.put("genreName", params["genre"].toString())
                } else {
                    detailsJson.put("genreName", prop.last())
                }
            }
            prop.contains("list") -> detailsJson.put("list", prop.last())
            prop.contains("contentType") -> detailsJson.put("contentType", prop.last())
            prop.contains("limit") -> detailsJson.put("limit", prop.last())
            // Only keys matching none of the branches above reach this generic copy, and again
            // brace-containing values are skipped.
            !prop.last().contains("{") && !prop.last().contains("}") -> detailsJson.put(prop.first(), prop.last())
        }
    }
    (params?.get("structureType") as? String)?.let { s ->
        applyStructureDefaults(params, detailsJson, MediaCategory::class.java.enumConstants.firstOrNull { it.name == s })
    }
    if (!detailsJson.has("queryTerm")) detailsJson.put("queryTerm", "*")
    // Only the music list page gets a default content type, FULL_TRACK_MUSIC.
    if (!detailsJson.has("contentType") && base == "pages_music_list_details") detailsJson.put("contentType", "FULL_TRACK_MUSIC")
    detailsJson.put("maxRating", 60)
    return Triple(base, extraData, detailsJson)
}

/**
 * Builds the genre `(structureName, params, fullStructureMap)` triple for a
 * card whose [itemClickData] path starts with `games`, `music` or `audiobook`;
 * the structure name is empty for any other path. [title] overrides
 * [fallbackTitle] as the page title.
 */
fun genreStructureFor(
        fallbackTitle: String,
        itemClickData: String?,
        title: String?
): Triple<String, MutableMap<String, Any?>, MutableMap<String, Any?>> {
    val baseMap = mutableMapOf<String, Any?>(
            "title" to (title ?: fallbackTitle)
    )
    val parms = mutableMapOf<String, Any?>()
    val lastPart = lastPathSegment(itemClickData)
    // first non-empty path segment
    val nextUrl = itemClickData?.split("/")?.let{
        // Skips leading empty segments, so "/games/action/12" splits to ["", "games", "action",
        // "12"] and yields "games", with lastPart "12" becoming cat_id "12". If every segment is
        // empty, the loop stops on the last one and the result is "".
        var s = it.first()
        var idx = 0
        while (s.isEmpty() && idx < it.lastIndex) {
            idx++
            s = it[idx]

        }
        s
    }
    // An unrecognized prefix gives an empty structure name, but params are still filled below.
    val starterName = when {
        nextUrl == "games" -> {
            lastPart?.let {
                if (it.toIntOrNull() != null) {
                    parms["cat_id"] = it.toInt().toString()
                } else {
                    parms["name"] = it
                }
            } ?: run {
                parms["name"] = fallbackTitle
            }
            "pages_games_genre"
        }
        nextUrl == "music" -> {
            // For music, a null last segment stays null under `genre`.
            parms["genre"] = lastPart?.lowercase()
            "pages_music_genre_detail"
        }
        nextUrl == "audiobook" -> {
            parms["genre"] = lastPart?.lowercase()
            "pages_audiobook_genre_detail"
        }
        else -> ""
    }
    parms["structureType"] = MediaCategory.GENRE
    // The params title is always fallbackTitle, while the page title above prefers title.
    parms["title"] = fallbackTitle
    parms["maxRating"] = 60
    baseMap["structure"] = mutableMapOf<String, Any?>(
            "params" to parms,
            "name" to starterName
    )
    return Triple(
            starterName,
            parms,
            baseMap
    )
}

/**
 * Builds the raw JSON for the `pages_main_vouchers_details` detail page
 * (same raw-JSON pattern as [buildArticleJson]).
 */
fun voucherDetailsJson(categoryId: String, voucherId: String?, title: String): String {
    // A null voucherId is passed through inside the nested extraData map under `voucher_id`.
    val args = mutableMapOf(
            "title" to title,
            "structure" to mutableMapOf(
                    "params" to mutableMapOf(
                            "id" to categoryId,
                            "title" to title,
                            "extraData" to mapOf(
                                    "voucher_id" to voucherId
                            )
                    ),
                    "name" to "pages_main_vouchers_details"
            )
    )
    return Gson().toJson(args)
}
}
