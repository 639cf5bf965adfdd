/*
 * Callback that receives an email address. It clears the pending flag, sets the confirm flag to
 * true through MainScreenHelper, and then dispatches a newsletter subscription for that address.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action

internal class PendingPinCallback(
    private val pendingFlag: MutableState<Boolean>,
    private val confirmFlag: MutableState<Boolean>,
    private val viewModel: MainViewModel
) : (String) -> Unit {
    override fun invoke(email: String) {
        pendingFlag.value = false
        MainScreenHelper.setConfirmState(confirmFlag, true)
        viewModel.dispatch(Action.SubscribeToNewLetter(email))
    }
}
