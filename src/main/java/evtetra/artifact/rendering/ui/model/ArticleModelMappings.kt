/*
 * Gives the article model's conversions the several names the screens call them by. Most functions
 * only forward to toJson2, fromJson2, fromJsonObject, fromSerializationJsonObject or
 * parseCollectionInfo, so their results follow those. Two build a model themselves: a collection
 * becomes an article of the given content type, and a catalogue Article is copied field by field.
 */
package evtetra.artifact.rendering.ui.model

import com.evtetra.business.content.models.Article
import com.google.gson.JsonObject

// The names the screens give the article model's JSON mappings in ArticleModelKt.kt.

fun ArticleModel.toJson(): String = toJson2()

/**
 * JvmName keeps this function apart on the JVM from the toJson extension above, which would
 * compile to the same static signature.
 */
@JvmName("toJsonOf")
fun toJson(model: ArticleModel): String = model.toJson2()

fun toJsonString(model: ArticleModel): String = model.toJson2()

fun String.fromJson(): ArticleModel = fromJson2()

/**
 * Renamed on the JVM for the same reason: String.fromJson() above compiles to the same signature.
 */
@JvmName("fromJsonOf")
fun fromJson(json: String): ArticleModel = json.fromJson2()

fun articleFromJson(json: String): ArticleModel = json.fromJson2()

fun articleModelFromJson(json: String): ArticleModel = json.fromJson2()

fun articleModelFromJson(json: JsonObject): ArticleModel = json.fromJsonObject()

fun String.parseArticleModel(): ArticleModel = fromJson2()

fun JsonObject.toArticleModel(): ArticleModel = fromJsonObject()

fun JsonObject.toPublication(): ArticleModel = fromJsonObject()

fun articleFromJsonObject(json: JsonObject): ArticleModel = json.fromJsonObject()

/**
 * Reads the kotlinx.serialization object, not the Gson one the other JsonObject mappings take.
 */
fun kotlinx.serialization.json.JsonObject.toArticleModel(): ArticleModel = fromSerializationJsonObject()

fun JsonObject.toCollectionInfo(): CollectionInfo = parseCollectionInfo()

fun collectionInfoFromJson(json: JsonObject): CollectionInfo = json.parseCollectionInfo()

/** The collection an article belongs to, as an article of [contentType] (an album, say). */
fun CollectionInfo.toArticleModel(contentType: String): ArticleModel =
    fromCollectionInfo(this, null).also { it.contentType = contentType }

fun CollectionInfo.toArticle(contentType: String): ArticleModel = toArticleModel(contentType)

/** The screens' model of a catalogue article. */
fun Article.toArticleModel(): ArticleModel = ArticleModel(
    id = id,
    title = title,
    name = title,
    contentType = contentType.value,
    description = description,
    developer = developerName,
    licensor = licensorName,
    genre = genres.firstOrNull()?.name,
    imageUrl = imageUrl,
    artistName = artistName,
    artistId = artistId?.toString(),
    duration = audioDuration?.toString(),
    releaseYear = releaseDate,
)

@JvmName("fromJsonObjectOf")
fun fromJsonObject(json: JsonObject): ArticleModel = json.fromJsonObject()
