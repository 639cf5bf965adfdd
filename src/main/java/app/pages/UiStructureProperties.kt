package app.pages

import com.google.gson.JsonObject
import ay.h_2
import json.jObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * "list-type" and "analytics" are also read from customProperties below, but "title" is read from
 * data.
 */
internal val reservedKeys: List<String> = h_2.D(arrayOf("list-type", "animate", "analytics", "title"))

/**
 * Gson's asBoolean throws on an object, array or JSON null, and reads the string "true" as true.
 */
val UIStructure.alwaysReload: Boolean?
    get() = customProperties?.get("alwaysReload")?.asBoolean

val UIStructure.analytics: JsonObject?
    get() = customProperties?.get("analytics")?.jObject

val UIStructure.templateKey: String?
    get() = customProperties?.get("template-key")?.asString

val UIStructure.contentPadding: JsonObject?
    get() = customProperties?.get("contentPadding")?.jObject

/**
 * asJsonObject throws if "customProperties" holds anything but an object, including JSON null.
 * Only a missing key gives null.
 */
val UIStructure.customProperties: JsonObject?
    get() = data.get("customProperties")?.asJsonObject

val UIStructure.entriesKey: String?
    get() = customProperties?.get("entriesKey")?.asString

val UIStructure.itemData: JsonObject?
    get() = data.get("itemData")?.asJsonObject

val UIStructure.listType: String?
    get() = customProperties?.get("list-type")?.asString

val UIStructure.modifier: JsonObject?
    get() = customProperties?.get("modifier")?.jObject

val UIStructure.scrollable: Boolean?
    get() = customProperties?.get("scrollable")?.asBoolean

val UIStructure.parentAlignment: JsonObject?
    get() = customProperties?.get("parentAlignment")?.jObject

val UIStructure.subTitle: String?
    get() = data.get("subTitle")?.asString

val UIStructure.title: String?
    get() = data.get("title")?.asString
