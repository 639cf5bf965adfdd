/*
 * Turns a selection state into a no-argument action that passes the state's current device list to
 * the callback at the moment it is invoked.
 */
package app.dataprotection

import androidx.compose.runtime.MutableState
import app.device.Device

class ListSubmitAction(
    private val selectedItems: MutableState<ArrayList<Device>>,
    private val onSelectionChanged: (ArrayList<Device>) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelectionChanged(selectedItems.value)
    }
}
