package app.gamedetails

import androidx.compose.ui.platform.j2_2
import p0.i1_2

/**
 * Invoked afresh each time; this object keeps no value between calls.
 */
object EmptyStringSupplier : () -> i1_2<String> {
    override fun invoke(): i1_2<String> = j2_2.H("")

}
