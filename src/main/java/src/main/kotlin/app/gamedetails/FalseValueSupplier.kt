package app.gamedetails

import androidx.compose.ui.platform.j2_2
import p0.i1_2

/**
 * Each invocation calls j2_2.H again; nothing is shared between calls.
 */
object FalseValueSupplier : () -> i1_2<Boolean> {
    override fun invoke(): i1_2<Boolean> = j2_2.H(false)

}
