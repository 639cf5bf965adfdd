/*
 * Each call returns a new mutable state starting at 0L.
 */
package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

object DefaultZeroLongState : () -> Any? {
    override fun invoke(): Any = mutableStateOf(0L)
}
