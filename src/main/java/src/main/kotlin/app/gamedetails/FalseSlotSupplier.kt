package app.gamedetails

import androidx.compose.ui.platform.j2_2
import p0.i1_2

/**
 * j2_2.H is called on each invocation; nothing is cached here.
 */
object FalseSlotSupplier : () -> i1_2<Boolean> {
    override fun invoke(): i1_2<Boolean> = j2_2.H(false)

}
