package app.gamedetails

import androidx.compose.ui.platform.j2_2
import p0.i1_2

/**
 * Every call goes to j2_2.H; no earlier result is reused.
 */
object FalseCellSupplier : () -> i1_2<Boolean> {
    override fun invoke(): i1_2<Boolean> = j2_2.H(false)

}
