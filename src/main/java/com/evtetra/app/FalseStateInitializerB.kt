/*
 * Each call returns a new MutableState that starts as false, typed as Any?.
 */
package com.evtetra.app

import androidx.compose.runtime.mutableStateOf

internal object FalseStateInitializerB : Function0<Any?> {
    override fun invoke(): Any? {
        return mutableStateOf(false)
    }
}
