package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * Same body as DefaultFalseState: each call passes false to j2_2.H.
 */
object DefaultFalseStateProvider : () -> Any? {
    override fun invoke(): Any = j2_2.H(false)
}
