package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

object SpacingDefaults {
    /**
     * Built from two values of 4 and one of 0 through RoundedCornerShape.
     */
    @JvmField
    val defaultPadding: Shapes = Shapes(RoundedCornerShape(4.dp), RoundedCornerShape(4.dp), RoundedCornerShape(0.dp))
}
