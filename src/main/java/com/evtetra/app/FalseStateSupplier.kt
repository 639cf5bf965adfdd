package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * Stateless singleton; each call builds a new value from false rather than reusing one.
 */
internal object FalseStateSupplier : () -> Any {
    override fun invoke(): Any = j2_2.H(false)
}
