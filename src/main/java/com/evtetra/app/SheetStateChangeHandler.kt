/*
 * Callback for modal bottom sheet value changes that records whether the sheet counts as closed
 * and returns whether the change is accepted.
 */
package com.evtetra.app

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.navigation2.BottomSheetState
import app.navigation2.SheetType

class SheetStateChangeHandler(
    private val isSheetClosed: MutableState<Boolean>,
    private val bottomSheetState: State<BottomSheetState>
) : Function1<ModalBottomSheetValue, Boolean> {
    override fun invoke(sheetValue: ModalBottomSheetValue): Boolean {
        // Counts as closed when the value is Hidden, and also whenever the current sheet type is
        // MoreNavSheet whatever the requested value, so Expanded with MoreNavSheet yields true.
        isSheetClosed.value =
            sheetValue == ModalBottomSheetValue.Hidden || bottomSheetState.value.bottomSheetType == SheetType.MoreNavSheet

        // The half-expanded state is never accepted
        return sheetValue != ModalBottomSheetValue.HalfExpanded
    }
}
