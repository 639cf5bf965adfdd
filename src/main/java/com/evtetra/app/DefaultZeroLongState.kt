package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * The argument is 0L, so a Long rather than an Int is passed.
 */
object DefaultZeroLongState : () -> Any? {
    override fun invoke(): Any = j2_2.H(0L)
}
