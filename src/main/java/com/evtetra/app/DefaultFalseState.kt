package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * Each invocation passes false to j2_2.H and returns that result.
 */
object DefaultFalseState : () -> Any? {
    override fun invoke(): Any = j2_2.H(false)
}
