package com.evtetra.app

import androidx.compose.ui.platform.j2_2

/**
 * Stateless singleton; each call builds a new value from false.
 */
internal object FalseStateSupplierB : () -> Any {
    override fun invoke(): Any = j2_2.H(false)
}
