package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action

internal class DeviceSelectionCallback(
    private val viewModel: MainViewModel,
    private val flag: MutableState<Boolean>
) : (ArrayList<String>) -> Unit {
    /**
     * The removal is dispatched before the flag is cleared.
     */
    override fun invoke(selectedDevices: ArrayList<String>) {
        viewModel.dispatch(Action.RemoveDevices(selectedDevices))
        flag.value = false
    }
}
