/*
 * Supplier that returns a new mutableStateOf(false), typed as Any, on every call.
 */
package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

internal object FalseStateSupplier : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}
