/*
 * Callable that dispatches Action.Close to the given view model.
 */
package com.evtetra.app

import app.store.Action

internal class DismissActionAction(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(Action.Close)
    }
}
