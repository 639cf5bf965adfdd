/*
 * Each invocation yields a new mutable boolean state whose initial value is false.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseFlagStateFactoryFive : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
