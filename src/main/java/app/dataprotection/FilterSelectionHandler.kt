/*
 * Turns an array of per-item checked flags into the list of checked devices and publishes that
 * list through a shared Compose state.
 */
package app.dataprotection

import androidx.compose.runtime.MutableState
import app.device.Device
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

class FilterSelectionHandler(
    @JvmField val selectedState: MutableState<ArrayList<Device>>,
    @JvmField val items: ArrayList<Device>
) : Lambda<Unit>(1),
    Function1<Array<Boolean>, Unit> {
    override fun invoke(selectedState: Array<Boolean>): Unit {
        var selectedItems = arrayListOf<Device>()
        // Flags match items by position, so the array needs at least items.size entries or
        // indexing throws; extra flags are ignored. For example, flags [true, false, true] over A,
        // B, C yield [A, C].
        items.forEachIndexed { index, item ->
            if (selectedState[index]) {
                selectedItems.add(item)
            }
        }
        // A new list is assigned on every call.
        this.selectedState.value = selectedItems
        return Unit
    }
}
