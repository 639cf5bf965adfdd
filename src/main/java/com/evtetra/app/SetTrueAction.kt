package com.evtetra.app

import p0.MutableState

/**
 * Each call overwrites the state with true, whatever it held.
 */
class SetTrueAction(private val loginActionState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loginActionState.value = true
    }
}
