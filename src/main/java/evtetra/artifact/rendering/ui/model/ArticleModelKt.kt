/*
 * Converts article data between several JSON forms and ArticleModel. The text converters fromJson2
 * and toJson2 both register CollectionInfoDataAdapter with Gson. fromJsonObject and
 * fromSerializationJsonObject instead walk a Gson or kotlinx tree field by field, wrapping each
 * read in runCatching so that one malformed field becomes null or a default instead of aborting
 * the parse. Both tree readers end the same way: the id as read is copied into competitionId, then
 * replaced by the first qualifier content id when one exists. Collection info from a Gson tree is
 * read through parseCollectionInfo.
 */
package evtetra.artifact.rendering.ui.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Builds a minimal model from collection info, with the collection name filling both title and
 * name.
 */
fun fromCollectionInfo(
    collectionInfo: CollectionInfo,
    genre: String?
): ArticleModel =
    ArticleModel(
        id = collectionInfo.articleId,
        title = collectionInfo.name,
        name = collectionInfo.name,
        genre = genre
    )

/**
 * Parses this string into ArticleModel with Gson, letting CollectionInfoDataAdapter handle
 * CollectionInfo values; malformed text makes Gson throw instead of returning defaults.
 */
fun String.fromJson2(): ArticleModel =
    GsonBuilder().registerTypeAdapter(
        CollectionInfo::class.java,
        CollectionInfoDataAdapter()
    ).create().fromJson(
        this, ArticleModel::class.java
    )

/**
 * In each runCatching block a missing key gives null, because get returns null and the safe calls
 * stop. A value that is present but can't be read as the requested type throws and falls back to
 * the stated default, so id is null when absent but an empty string when it is an array of two
 * items.
 */
fun JsonObject.fromJsonObject(): ArticleModel {
    val articleModel = ArticleModel()
    articleModel.id = runCatching {
        get("id")?.asString
    }.getOrDefault("")
    // Falls back to articleId when id is absent or empty, so {"articleId":"a1"} yields id a1.
    if (articleModel.id.isNullOrEmpty()) {
        articleModel.id = runCatching {
            get("articleId")?.asString
        }.getOrDefault("")
    }
    articleModel.contentType = runCatching {
        get("contentType")?.asString
    }.getOrNull()
    // The fallback reads the first element of qualifiers.contentType; a missing qualifiers object
    // makes asJsonObject fail on null, and an empty array throws on get(0), and both end as null.
    if (articleModel.contentType.isNullOrEmpty()) {
        articleModel.contentType = runCatching {
            get("qualifiers").asJsonObject.get("contentType")?.asJsonArray?.get(0)
                ?.asString
        }.getOrNull()
    }
    articleModel.title = runCatching {
        get("title")?.asString
    }.getOrDefault("")
    articleModel.description = runCatching {
        get("description")?.asString
    }.getOrNull()
    // An absent or empty title is replaced by name.
    if (articleModel.title.isNullOrEmpty()) {
        articleModel.title = runCatching {
            get("name")?.asString
        }.getOrDefault("")
    }
    articleModel.name = runCatching {
        get("name")?.asString
    }.getOrDefault("")
    articleModel.developer = runCatching {
        get("developerName")?.asString
    }.getOrDefault("")
    articleModel.licensor = runCatching {
        get("licensorName")?.asString
    }.getOrDefault("")
    // The nested article is parsed recursively by this same function; an absent key leaves it
    // null, while a value that isn't an object is swapped for an empty JsonObject, giving a model
    // whose parsed fields are all null.
    articleModel.nestedArticle = runCatching {
        get("nestedArticle")?.asJsonObject
    }.getOrDefault(JsonObject())?.let {
        it.fromJsonObject()
    }
    // Same rule as the nested article: absent gives null, a non-object gives a CollectionInfo
    // parsed from an empty object.
    articleModel.collectionInfo = runCatching {
        get("collectionInfo")?.asJsonObject
    }.getOrDefault(JsonObject())?.let {
        it.parseCollectionInfo()
    }
    // Takes localizedName of the first genre only; an empty genres array gives null through
    // firstOrNull.
    articleModel.genre = runCatching {
        get("genres")
            ?.asJsonArray?.firstOrNull()
            ?.asJsonObject?.get("localizedName")
            ?.asString
    }.getOrNull()
    articleModel.collectionEntries = runCatching {
        get("collectionEntries")?.asJsonArray
    }.getOrNull()
    articleModel.imageUrl = runCatching {
        get("imageUrl")?.asString
    }.getOrNull()
    // Only a null top-level imageUrl triggers the metadata fallback, so an empty string is kept as
    // it is.
    if (articleModel.imageUrl == null) {
        articleModel.imageUrl = runCatching {
            get("metadata").asJsonObject.get("imageUrl")?.asString
        }.getOrNull()
    }
    articleModel.artistName = runCatching {
        get("artistName")?.asString
    }.getOrNull()
    articleModel.artistId = runCatching {
        get("artistId")?.asString
    }.getOrNull()
    // tracksCount and entryCount are both read from the same entryCount key.
    articleModel.tracksCount = runCatching {
        get("entryCount")?.asString
    }.getOrNull()
    articleModel.trackNumber = runCatching {
        get("trackNumber")?.asString
    }.getOrNull()
    articleModel.entryCount = runCatching {
        get("entryCount")?.asString
    }.getOrNull()
    articleModel.duration = runCatching {
        get("duration")?.asString
    }.getOrNull()
    articleModel.releaseYear = runCatching {
        get("releaseDate")?.asString
    }.getOrNull()
    // releaseDate wins; the releaseYear key is read only when releaseDate is absent or empty.
    if (articleModel.releaseYear.isNullOrEmpty()) {
        articleModel.releaseYear = runCatching {
            get("releaseYear")?.asString
        }.getOrNull()
    }
    // Absent counts stay null, while a count present but unreadable as an int becomes 0.
    articleModel.statistics = runCatching {
        get("statistics")?.asJsonObject
    }.getOrDefault(JsonObject())?.let {
        Statistics().apply {
            estimatedRecentCount = runCatching {
                it.get("estimatedRecentCount")?.asInt
            }.getOrDefault(0)
            popularity = runCatching {
                it.get("popularity")?.asInt
            }.getOrDefault(0)
            estimatedTotalCount = runCatching {
                it.get("estimatedTotalCount")?.asInt
            }.getOrDefault(0)
            audiobookCount = runCatching {
                it.get("audiobookCount")?.asInt
            }.getOrDefault(0)
        }
    }
    articleModel.prices = runCatching {
        get("prices")?.asJsonArray
    }.getOrNull()
    articleModel.validFrom = runCatching {
        get("validFrom")?.asString
    }.getOrNull()
    articleModel.validTo = runCatching {
        get("validTo")?.asString
    }.getOrNull()
    articleModel.contentId = runCatching {
        get("qualifiers").asJsonObject.get("contentId")?.asJsonArray?.get(0)?.asString
    }.getOrNull()
    // competitionId keeps the id as read, before the replacement below, so id 7 with qualifier
    // contentId c9 ends with id c9 and competitionId 7.
    articleModel.competitionId = articleModel.id
    // A qualifier content id takes the place of the article id
    if (!articleModel.contentId.isNullOrEmpty()) {
        articleModel.id = articleModel.contentId
    }
    return articleModel
}

/**
 * Maps fewer fields than the Gson reader: there is no articleId fallback, no genre, description,
 * nestedArticle or statistics, and no releaseYear fallback, while affiliateId is read only here.
 * jsonPrimitive throws for objects and arrays, which runCatching turns into null, and
 * contentOrNull turns a JSON null into null.
 */
fun kotlinx.serialization.json.JsonObject.fromSerializationJsonObject(): ArticleModel {
    val articleModel = ArticleModel()
    articleModel.id = runCatching { get("id")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.contentType = runCatching { get("contentType")?.jsonPrimitive?.contentOrNull }.getOrNull()
    // The qualifier contentType is read here as a single primitive, so an array value such as
    // ["x"] gives null.
    if (articleModel.contentType == null) {
        articleModel.contentType =
            runCatching { get("qualifiers")?.jsonObject?.get("contentType")?.jsonPrimitive?.contentOrNull }.getOrNull()
    }
    articleModel.title = runCatching { get("title")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.name = runCatching { get("name")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.artistName = runCatching { get("artistName")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.artistId = runCatching { get("artistId")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.developer =
        runCatching { get("developerName")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.licensor =
        runCatching { get("licensorName")?.jsonPrimitive }.getOrNull()?.contentOrNull
    // Copies the entries into a Gson JsonArray by printing the kotlinx element and reparsing it
    // with Gson; a non-array value makes fromJson throw, which leaves the field null.
    articleModel.collectionEntries =
        runCatching { get("collectionEntries")?.let { GsonBuilder().create().fromJson(it.toString(), JsonArray::class.java) } }.getOrNull()
    articleModel.imageUrl = runCatching { get("imageUrl")?.jsonPrimitive?.contentOrNull }.getOrNull()
    if (articleModel.imageUrl == null) {
        articleModel.imageUrl =
            runCatching { get("metadata")?.jsonObject?.get("imageUrl")?.jsonPrimitive?.contentOrNull }.getOrNull()
    }
    articleModel.artistName = runCatching { get("artistName")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.tracksCount = runCatching { get("entryCount")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.trackNumber = runCatching { get("trackNumber")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.entryCount = runCatching { get("entryCount")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.duration = runCatching { get("duration")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.releaseYear =
        runCatching { get("releaseDate")?.jsonPrimitive }.getOrNull()?.contentOrNull
    // Collection info is built inline instead of through parseCollectionInfo: unreadable numbers
    // become null through toIntOrNull rather than -1, and bundleOnly is true only for the text
    // true in any letter case.
    articleModel.collectionInfo =
        runCatching { get("collectionInfo")?.jsonObject }.getOrNull()?.let { collectionInfo ->
            CollectionInfo().apply {
                this.articleId =
                    runCatching { collectionInfo["articleId"]?.jsonPrimitive }.getOrNull()?.contentOrNull
                this.name = runCatching { collectionInfo["name"]?.jsonPrimitive }.getOrNull()?.contentOrNull
                this.trackNumber =
                    runCatching { collectionInfo["trackNumber"]?.jsonPrimitive }.getOrNull()?.contentOrNull?.toIntOrNull()
                this.volumeNumber =
                    runCatching { collectionInfo["volumeNumber"]?.jsonPrimitive }.getOrNull()?.contentOrNull?.toIntOrNull()
                this.bundleOnly =
                    runCatching { collectionInfo["bundleOnly"]?.jsonPrimitive }.getOrNull()?.contentOrNull?.toBoolean()
                        ?: false
            }
        }
    articleModel.prices = runCatching { get("prices")?.let { GsonBuilder().create().fromJson(it.toString(), JsonArray::class.java) } }.getOrNull()
    // A numeric string such as "12" gives 12, while "12a" gives null.
    articleModel.affiliateId = runCatching { get("affiliateId")?.jsonPrimitive }.getOrNull()?.contentOrNull?.toIntOrNull()
    articleModel.validFrom = runCatching { get("validFrom")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.validTo = runCatching { get("validTo")?.jsonPrimitive }.getOrNull()?.contentOrNull
    articleModel.contentId =
        runCatching { get("qualifiers")?.jsonObject?.get("contentId")?.jsonPrimitive?.contentOrNull }.getOrNull()
    // Same id replacement as in the Gson reader, again keeping the id as read in competitionId.
    articleModel.competitionId = articleModel.id
    // A qualifier content id takes the place of the article id
    if (!articleModel.contentId.isNullOrEmpty()) {
        articleModel.id = articleModel.contentId
    }
    return articleModel
}

/**
 * JvmName gives this wrapper its own JVM name, because otherwise it and the extension below would
 * both compile to a static parseCollectionInfo taking one JsonObject.
 */
@JvmName("parseCollectionInfoOf")
fun parseCollectionInfo(json: JsonObject): CollectionInfo = json.parseCollectionInfo()

/**
 * Absent keys give null, while track and volume numbers that are present but not readable as an
 * int become -1, so "trackNumber":"x" yields -1.
 */
fun JsonObject.parseCollectionInfo(): CollectionInfo {
    val collectionInfo = CollectionInfo()
    collectionInfo.articleId = runCatching {
        get("articleId")?.asString
    }.getOrDefault("")
    collectionInfo.name = runCatching {
        get("name")?.asString
    }.getOrDefault("")
    collectionInfo.trackNumber = runCatching {
        get("trackNumber")?.asInt
    }.getOrDefault(-1)
    collectionInfo.volumeNumber = runCatching {
        get("volumeNumber")?.asInt
    }.getOrDefault(-1)
    // bundleOnly may arrive as a boolean or as its string form
    collectionInfo.bundleOnly = runCatching {
        get("bundleOnly")?.asBoolean
    }.getOrElse {
        // Runs only when asBoolean throws, rereading the value as text compared to true ignoring
        // case; a missing key or a second failure ends as false.
        runCatching { get("bundleOnly")?.asString.toBoolean() }.getOrNull()
    } ?: false
    return collectionInfo
}

/**
 * Serializes this model with Gson, using the same CollectionInfoDataAdapter registration as
 * fromJson2.
 */
fun ArticleModel.toJson2(): String =
    GsonBuilder().registerTypeAdapter(
        CollectionInfo::class.java,
        CollectionInfoDataAdapter()
    ).create().toJson(
        this
    )
