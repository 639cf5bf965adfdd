package com.evtetra.app

import androidx.compose.runtime.MutableState

class HideFlagReset(private val flag: MutableState<Boolean>) : Function0<Unit> {
    /**
     * Only lowers the flag; calling it while already false changes nothing.
     */
    override fun invoke() {
        flag.value = false
    }
}
