package app.gamedetails

import androidx.compose.ui.platform.j2_2
import p0.i1_2

/**
 * Calls j2_2.H anew per invocation; this object holds no state.
 */
object FalseHolderSupplier : () -> i1_2<Boolean> {
    override fun invoke(): i1_2<Boolean> = j2_2.H(false)

}
