/*
 * Callback that dispatches a removal of the selected devices to the view model and then sets the
 * flag to false.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import app.device.Device

internal class DeviceSelectionCallback(
    private val viewModel: MainViewModel,
    private val flag: MutableState<Boolean>
) : (ArrayList<Device>) -> Unit {
    override fun invoke(selectedDevices: ArrayList<Device>) {
        viewModel.dispatch(Action.RemoveDevices(selectedDevices))
        flag.value = false
    }
}
