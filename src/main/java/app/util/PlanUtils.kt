package app.util

import androidx.compose.ui.graphics.Color

/** Helpers the plan and banner cards read their configured values with. */
object PlanUtils {
    /** The colour of a "#RRGGBB" or "#AARRGGBB" string; a malformed one throws. */
    fun parseColor(colorString: String): Color = json.layout.parseColor(colorString)
}
