// VerticalAlignElement is internal to Compose foundation
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package json.layout

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.JsonObject

/**
 * Builds a Modifier for a child of a Row from a JSON object. Unlike the column version, it takes
 * no scope, because vertical alignment is added by constructing the alignment element directly.
 */
fun toRowModifier(align: JsonObject?): Modifier {
    var m: Modifier =Modifier
    align?.let {
        for ((k, v) in align.entrySet()) {
            when (k) {
                "align" -> {
                    if (!v.isJsonPrimitive) continue
                    // Only Top, CenterVertically and Bottom are accepted. Any other string skips
                    // alignment but keeps processing the remaining keys.
                    val al = when (v.asString) {
                        "Top" -> Alignment.Top
                        "CenterVertically" -> Alignment.CenterVertically
                        "Bottom" -> Alignment.Bottom
                        else -> continue
                    }
                    m = m.then(VerticalAlignElement(al));
                }
            }
        }
        // Size and padding are appended after the alignment, using the same object. toModifier has
        // no "align" key, so that entry is not applied twice.
        m = m.toModifier(align);
    }

    return m
}
