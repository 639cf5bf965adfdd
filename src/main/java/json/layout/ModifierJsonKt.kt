/*
 * Appends layout modifiers to a receiver Modifier by reading known keys from a JSON object. Keys
 * are applied in the object's iteration order, so the order of keys decides whether padding comes
 * before or after sizing. Unknown keys and values of the wrong JSON type are ignored. The padding
 * keys are added through composed, so their values are read when the modifier is composed rather
 * than when it is built.
 */
package json.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject

fun Modifier.toModifier(align: JsonObject?): Modifier {
    var m: Modifier =this
    align?.let {
        for ((k, v) in align.entrySet()) {
            when (k) {
                "fillMaxSize" -> {
                    if (!v.isJsonPrimitive) continue
                    // Fractions outside 0..1 hit continue and add nothing. A non-numeric primitive
                    // makes asFloat throw.
                    m = m.fillMaxSize(v.asFloat.takeIf{ !(it > 1f) && !(it < 0f) } ?: continue);
                }

                "fillMaxWidth" -> {
                    if (!v.isJsonPrimitive) continue
                    m = m.fillMaxWidth(v.asFloat.takeIf{ !(it > 1f) && !(it < 0f) } ?: continue);
                }

                "size" -> {
                    // An object needs both width and height, or nothing is added. A primitive
                    // gives a square of that many dp.
                    if (v.isJsonObject) {
                        val size = v.asJsonObject
                        val width = size.get("width")?.asInt?.dp
                        val heightSize = size.get("height")?.asInt?.dp
                        if(width!= null && heightSize!= null) {
                            m = m.size(width, heightSize);
                        }
                    } else if(v.isJsonPrimitive){
                        m = m.size(v.asInt.dp);
                    }
                }
                "height" -> {
                    if (!v.isJsonPrimitive) continue
                    m = m.height(v.asInt.dp);
                }
                "paddingAll" -> {
                    // A non-primitive value leaves the chain unchanged because composed returns
                    // this.
                    m = m.composed {
                        if (v.isJsonPrimitive) padding(v.asInt.dp) else this
                    }
                }
                "padding" -> {
                    m = m.composed {
                        if (v.isJsonObject) {
                            // Missing sides default to 0.dp, so {"top":8} pads only the top.
                            padding(
                                start = v.asJsonObject.get("start")?.asInt?.dp?:0.dp,
                                top = v.asJsonObject.get("top")?.asInt?.dp?:0.dp,
                                end = v.asJsonObject.get("end")?.asInt?.dp?:0.dp,
                                bottom = v.asJsonObject.get("bottom")?.asInt?.dp?:0.dp,
                            )
                        } else this
                    }
                }

                "paddingEdges" -> {
                    m = m.composed {
                        if (v.isJsonObject) {
                            // Missing axes default to 0.dp, in the same way as the per-side
                            // padding.
                            padding(
                                horizontal = v.asJsonObject.get("horizontal")?.asInt?.dp?:0.dp,
                                vertical = v.asJsonObject.get("vertical")?.asInt?.dp?:0.dp,
                            )
                        } else this
                    }
                }
            }
        }
    }
    // A null object returns the receiver unchanged.
    return m
}
