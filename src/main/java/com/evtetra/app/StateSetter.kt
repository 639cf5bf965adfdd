/*
 * Callback that writes each Boolean it receives into the wrapped MutableState.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class StateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(hasListener: Boolean) {
        state.value = hasListener;
    }
}
