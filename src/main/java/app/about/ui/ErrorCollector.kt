/*
 * Forwards effects to the view model: each Error effect calls the view model's current
 * onNetworkError with that view model, and every other effect is ignored.
 */
package app.about.ui

import kotlinx.coroutines.flow.FlowCollector
import store.StaticContentEffect

class ErrorCollector<T : StaticContentEffect>(
    private val viewModel: StaticContentViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is StaticContentEffect.Error) {
            viewModel.onNetworkError(viewModel)
        }
    }
}
