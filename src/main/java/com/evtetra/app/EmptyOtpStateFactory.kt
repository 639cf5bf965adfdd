/*
 * Produces a fresh mutable string state, initially empty, for each invocation, so no state is
 * shared between calls.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyOtpStateFactory : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
