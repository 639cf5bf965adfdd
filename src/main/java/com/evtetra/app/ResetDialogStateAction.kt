/*
 * Callable that hides the dialog, sets the confirm flag to true through MainScreenHelper, and sets
 * the reconfirm flag to true.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

internal class ResetDialogStateAction(
    private val dialogShown: MutableState<Boolean>,
    private val confirmFlag: MutableState<Boolean>,
    private val reconfirmFlag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dialogShown.value = false
        MainScreenHelper.setConfirmState(confirmFlag, true)
        reconfirmFlag.value = true
    }
}
