/*
 * Returns a freshly allocated mutable boolean state set to false for each invocation.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseFlagStateFactoryThree : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
