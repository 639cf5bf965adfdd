/*
 * Zero-argument callback that writes true into the held Boolean state.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class SetTrueAction(private val loginActionState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loginActionState.value = true
    }
}
