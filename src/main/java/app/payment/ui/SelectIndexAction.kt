/*
 * Click handler that stores its fixed index in the shared selection state, recomposing its
 * readers.
 */
package app.payment.ui

import androidx.compose.runtime.MutableState

class SelectIndexAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = index
    }
}
