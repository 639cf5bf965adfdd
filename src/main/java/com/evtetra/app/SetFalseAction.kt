/*
 * Zero-argument callback that writes false into the held Boolean state.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class SetFalseAction(private val loginActionState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loginActionState.value = false
    }
}
