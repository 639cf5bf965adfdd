package app.ui.modifier

import androidx.compose.ui.Modifier
import json.layout.toModifier
import com.google.gson.JsonObject

/** This modifier followed by the one the structure's "modifier" JSON describes (none when null). */
fun Modifier.mergeWith(modifier: JsonObject?): Modifier = toModifier(modifier)
