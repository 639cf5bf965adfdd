package app.modifiers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.jobs.parsePaddingWithDefault
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import json.layout.toModifier
import json.layout.toRowModifier

// The forms in which the structure renderers read their JSON layout specs (a structure's
// "modifier", "parentAlignment", "contentPadding" and arrangement settings).

/** This modifier followed by the one [modifier] describes; see json.layout.toModifier. */
fun Modifier.then(modifier: JsonObject?): Modifier = toModifier(modifier)

fun applyStyle(modifier: Modifier, style: JsonObject?): Modifier = modifier.toModifier(style)

/** The modifier that places a child in a row at its parentAlignment. */
fun JsonObject?.getAlignmentModifier(): Modifier = toRowModifier(this)

/**
 * The padding a "contentPadding" spec gives (start/top/end/bottom, 16/12/16/12 by default); with
 * [allSides] false only the vertical padding. A non-null [inTab] makes the top default 48.
 */
fun paddingOf(spec: JsonObject?, inTab: Boolean? = null, allSides: Boolean = true): PaddingValues =
    spec.parsePaddingWithDefault(inTab, allSides)

/** The element as a JSON object; null when it is anything else. */
fun JsonElement.toJsonObject(): JsonObject? = if (isJsonObject) asJsonObject else null

@JvmName("toJsonObjectOf")
fun toJsonObject(element: JsonElement): JsonObject? = element.toJsonObject()

/**
 * The arrangement an arrangement spec names: {"arrangement": "Start" | "End" | "Center" |
 * "SpaceBetween" | "SpaceAround" | "SpaceEvenly"} or {"spacedBy": dp}; Start without a spec.
 */
fun Arrangement.arrangementFromJson(spec: JsonObject?): Arrangement.Horizontal = horizontalArrangementOf(spec)

fun horizontalArrangementOf(spec: JsonObject?): Arrangement.Horizontal =
    when (val name = arrangementName(spec)) {
        "End" -> Arrangement.End
        null -> Arrangement.Start
        else -> shared(spec, name) ?: Arrangement.Start
    }

/** As [horizontalArrangementOf], with "Top" and "Bottom" for a column; Top without a spec. */
fun verticalArrangementOf(spec: JsonObject?): Arrangement.Vertical =
    when (val name = arrangementName(spec)) {
        "Bottom" -> Arrangement.Bottom
        null -> Arrangement.Top
        else -> shared(spec, name) ?: Arrangement.Top
    }

private fun arrangementName(spec: JsonObject?): String? =
    if (spec?.has("spacedBy") == true) "spacedBy" else runCatching { spec?.get("arrangement")?.asString }.getOrNull()

private fun shared(spec: JsonObject?, name: String): Arrangement.HorizontalOrVertical? = when (name) {
    "spacedBy" -> runCatching { Arrangement.spacedBy(spec!!.get("spacedBy").asInt.dp) }.getOrNull()
    "Center" -> Arrangement.Center
    "SpaceBetween" -> Arrangement.SpaceBetween
    "SpaceAround" -> Arrangement.SpaceAround
    "SpaceEvenly" -> Arrangement.SpaceEvenly
    else -> null
}
