package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

/**
 * Each invocation passes false to mutableStateOf and returns that result.
 */
object DefaultFalseState : () -> Any? {
    override fun invoke(): Any = mutableStateOf(false)
}
