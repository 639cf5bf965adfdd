/*
 * When invoked, sets the visibility flag to false first and then sets the attached string map to
 * null.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class DismissStateReset(
    private val visible: MutableState<Boolean>,
    private val data: MutableState<Map<String, String>?>
) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
        data.value = null
    }
}
