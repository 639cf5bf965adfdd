/*
 * Resets a selection flow by hiding its dialog flag, replacing the options list with an empty list
 * and setting the selected purchase option to null.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import subscription.remote.models.Options
import com.evtetra.business.content.models.PurchaseOption

class SelectionResetAction(
    private val dialogVisible: MutableState<Boolean>,
    private val options: MutableState<List<Options>>,
    private val selectedOption: MutableState<PurchaseOption?>
) : Function0<Unit> {
    override fun invoke() {
        dialogVisible.value = false
        options.value = emptyList()
        selectedOption.value = null
    }
}
