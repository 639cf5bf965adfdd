package app.dataprotection

import app.device.a_2
import p0.i1_2
import java.util.ArrayList

class FilterSelectionHandler(
    @JvmField val selectedState: i1_2<ArrayList<a_2>>,
    @JvmField val items: ArrayList<a_2>
) : uz.m_2(1),
    tz.l_2<Array<Boolean>, gz.b0_2> {
    /**
     * selectedState must have at least as many entries as items, or indexing throws. For example,
     * flags [true, false, true] over A, B, C publish [A, C].
     */
    override fun a(selectedState: Array<Boolean>): gz.b0_2 {
        var selectedItems = arrayListOf<a_2>()
        items.forEachIndexed { index, item ->
            if (selectedState[index]) {
                selectedItems.add(item)
            }
        }
        this.selectedState.setValue(selectedItems)
        return gz.b0_2.a
    }
}
