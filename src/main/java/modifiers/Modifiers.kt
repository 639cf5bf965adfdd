package modifiers

import androidx.compose.ui.Modifier
import app.modifiers.then
import com.google.gson.JsonObject

/** The caller's [modifier] followed by the one a structure describes in JSON ([structureModifier]). */
fun combineModifiers(modifier: Modifier, structureModifier: JsonObject?): Modifier = modifier.then(structureModifier)
