/*
 * Builds a lambda that takes a density and rounds a float state into a vertical-only IntOffset
 * whose x is always 0.
 */
package app.ui.structure

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

fun returnValue(offset: MutableState<Float>) = { density: Density ->
    val offsetValue = with(density) {
        offset.value.roundToInt()
    }
    IntOffset(
        x = 0,
        y = offsetValue
    )
}
