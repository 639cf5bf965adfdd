package app.pages

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Getter forms of the UIStructure properties in UiStructureProperties.kt, for callers that read
 * them as structure.getX(). Kept in their own file: beside the properties they would clash with
 * the properties' JVM getters.
 */
fun UIStructure.getCustomProperties(): JsonObject? = customProperties

fun UIStructure.getTitle(): String? = title

fun UIStructure.getSubTitle(): String? = subTitle

/** The parentAlignment property, for callers that read it as structure.parentAlignment(). */
fun UIStructure.parentAlignment(): JsonObject? = parentAlignment

fun UIStructure.getSubstructures(): List<UIStructure> = substructures

fun UIStructure.getData(): JsonObject = data

/** The customProperties, as the renderers read the structure's settings. */
fun UIStructure.getProperties(): JsonObject? = customProperties

fun UIStructure.getModifier(): JsonObject? = modifier

fun UIStructure.getItemData(): JsonObject? = itemData

fun UIStructure.getParentAlignment(): JsonObject? = parentAlignment

/** The structure's list type ("game", ...); see UIStructure.listType. */
fun getListType(structure: UIStructure): String? = structure.listType

fun UIStructure.getContentPadding(): JsonObject? = contentPadding

fun UIStructure.getTemplateKey(): String? = templateKey

fun UIStructure.getAlwaysReload(): Boolean? = alwaysReload

/** [structure] with [itemData] as its itemData; see PageStructures.withItemData. */
fun withItemData(structure: UIStructure, itemData: JsonObject?): UIStructure =
    with(PageStructures) { structure.withItemData(itemData) }
