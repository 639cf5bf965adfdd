/*
 * Resets a visibility flag to false and then clears the associated string map to null.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class ClearErrorReset(
    private val visible: MutableState<Boolean>,
    private val data: MutableState<Map<String, String>?>
) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
        data.value = null
    }
}
