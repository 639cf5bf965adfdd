package app.gamedetails

import i00.i_2
import p0.i1_2

class BooleanStateCollector(private val state: i1_2<Boolean>) : i_2<Boolean> {

    /**
     * Every emitted value overwrites the state, including a repeat of the current one.
     */
    override suspend fun d(value: Boolean) {
        state.value = value
    }

}
