/*
 * Builds a Compose Modifier for a child of a Column from a JSON object. An "align" string of
 * Start, CenterHorizontally or End sets horizontal alignment through the ColumnScope, and the same
 * object then goes to toModifier for the size and padding keys.
 */
package json.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.JsonObject

fun toColumnModifier(align: JsonObject?, columnScope: ColumnScope): Modifier {
    var m: Modifier =Modifier
    align?.let {
        for ((k, v) in align.entrySet()) {
            when (k) {
                "align" -> {
                    if (!v.isJsonPrimitive) continue
                    // An unknown string or a non-primitive value skips alignment without failing,
                    // and the other keys are still applied.
                    val al = when (v.asString) {
                        "Start" -> Alignment.Start
                        "CenterHorizontally" -> Alignment.CenterHorizontally
                        "End" -> Alignment.End
                        else -> continue
                    }
                    m = with(columnScope) { m.align(al) };
                }
            }
        }
        // A null object returns the bare Modifier.
        m = m.toModifier(align);
    }

    return m
}
