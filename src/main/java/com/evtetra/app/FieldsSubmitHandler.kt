/*
 * Forwards submitted payment field values to the view model as a confirmation action, paired with
 * the currently selected option.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

class FieldsSubmitHandler(
    private val processingState: MutableState<Boolean>,
    private val selectedOption: MutableState<Options?>,
    private val mainViewModel: MainViewModel
) : Function1<List<MssNextApiFields>, Unit> {
    override fun invoke(fields: List<MssNextApiFields>) {
        processingState.setBooleanState(true)
        // With no option selected nothing is dispatched, although setBooleanState(true) has
        // already been called on the processing flag.
        selectedOption.value?.let {
            mainViewModel.dispatch(
                Action.ConfirmPaymentFieldsInput(fields, it)
            )
        }
    }
}
