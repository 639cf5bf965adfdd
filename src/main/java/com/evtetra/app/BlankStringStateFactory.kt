/*
 * Supplies a new Compose mutable string state, initially empty, each time it is invoked.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object BlankStringStateFactory : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
