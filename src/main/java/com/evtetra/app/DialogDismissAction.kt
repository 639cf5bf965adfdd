/*
 * Callback that only sets the given visibility state to false when invoked.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState

class DialogDismissAction(private val visible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
    }
}
