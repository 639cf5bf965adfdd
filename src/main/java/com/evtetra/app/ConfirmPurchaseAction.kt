package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action

/**
 * Action class for resetting the flag and logging out
 */
internal class ConfirmPurchaseAction(
    private val viewModel: MainViewModel,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    /**
     * The flag is cleared before Logout is dispatched.
     */
    override fun invoke() {
        flag.value = false
        viewModel.dispatch(Action.Logout)
    }
}
