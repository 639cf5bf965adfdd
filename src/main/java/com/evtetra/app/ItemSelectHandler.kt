/*
 * Handles choosing a payment option by calling setBooleanState(true) on the processing flag and
 * then dispatching SelectPaymentOptionMethod with the chosen option.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import subscription.remote.models.Options

class ItemSelectHandler(
    private val mainViewModel: MainViewModel,
    private val processingState: MutableState<Boolean>
) : Function1<Options, Unit> {
    override fun invoke(option: Options) {
        processingState.setBooleanState(true)
        mainViewModel.dispatch(
            Action.SelectPaymentOptionMethod(option)
        )
    }
}
