/*
 * Reads typed settings out of a UIStructure's Gson JSON `data`. Most getters look inside its
 * nested "customProperties" object, while itemData, title and subTitle read `data` directly. Each
 * getter chains with `?.`, so a missing "customProperties" or key yields null rather than an
 * error. The UiStructureProperties object forwards to these same getters.
 */
package app.pages

import com.google.gson.JsonObject
import json.jObject
import evtetra.artifact.rendering.ui.model.UIStructure

internal val reservedKeys: List<String> = listOf("list-type", "animate", "analytics", "title")

/**
 * Gson's asBoolean parses a string value case-insensitively, so "TRUE" reads as true and any other
 * string reads as false.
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
 * Every customProperties-based getter depends on this one. A missing key gives null, but a
 * "customProperties" value that is present and not a JSON object makes asJsonObject throw.
 */
val UIStructure.customProperties: JsonObject?
    get() = data.get("customProperties")?.asJsonObject

val UIStructure.entriesKey: String?
    get() = customProperties?.get("entriesKey")?.asString

val UIStructure.itemData: JsonObject?
    get() = data.get("itemData")?.asJsonObject

/**
 * The key is hyphenated, "list-type", as in reservedKeys, unlike the camel-case keys around it.
 */
val UIStructure.listType: String?
    get() = customProperties?.get("list-type")?.asString

val UIStructure.modifier: JsonObject?
    get() = customProperties?.get("modifier")?.jObject

val UIStructure.scrollable: Boolean?
    get() = customProperties?.get("scrollable")?.asBoolean

val UIStructure.parentAlignment: JsonObject?
    get() = customProperties?.get("parentAlignment")?.jObject

/**
 * Read from `data` itself, not from customProperties, so "subTitle" placed under customProperties
 * is not found here.
 */
val UIStructure.subTitle: String?
    get() = data.get("subTitle")?.asString

val UIStructure.title: String?
    get() = data.get("title")?.asString

/** The tag UI tests find the structure's view by ("testTag" in customProperties). */
val UIStructure.testTag: String?
    get() = customProperties?.get("testTag")?.asString

/** Whether the structure is shown ("visible" in customProperties); shown unless it says false. */
val UIStructure.isVisible: Boolean
    get() = customProperties?.get("visible")?.asBoolean ?: true

/**
 * The properties above in accessor form, for callers that read them as
 * UiStructureProperties.getX(structure).
 */
object UiStructureProperties {
    fun getAnalytics(structure: UIStructure) = structure.analytics
    fun getContentPadding(structure: UIStructure) = structure.contentPadding
    fun getCustomProperties(structure: UIStructure) = structure.customProperties
    fun getItemData(structure: UIStructure) = structure.itemData
    fun getModifier(structure: UIStructure) = structure.modifier
    fun getParentAlignment(structure: UIStructure) = structure.parentAlignment
    fun getScrollable(structure: UIStructure) = structure.scrollable
    fun getSubTitle(structure: UIStructure) = structure.subTitle
    fun getTemplateKey(structure: UIStructure) = structure.templateKey
    fun getTitle(structure: UIStructure) = structure.title
    fun getTestTag(structure: UIStructure) = structure.testTag
    fun isVisible(structure: UIStructure) = structure.isVisible
}
