package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

/**
 * Same body as DefaultFalseState: each call passes false to mutableStateOf.
 */
object DefaultFalseStateProvider : () -> Any? {
    override fun invoke(): Any = mutableStateOf(false)
}
