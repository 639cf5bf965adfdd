package app.ui.alignment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Modifier
import com.google.gson.JsonObject
import json.layout.toColumnModifier

/** The modifier that places a child inside [scope] as this parentAlignment JSON says. */
fun JsonObject?.align(scope: ColumnScope): Modifier = toColumnModifier(this, scope)
