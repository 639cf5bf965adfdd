/*
 * Creates a new mutableStateOf(false), typed as Any, each time it is invoked.
 */
package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

internal object FalseStateSupplierF : () -> Any {
    override fun invoke(): Any = mutableStateOf(false)
}
